/*
 * Maps LoyaltyBrandedText to and from JSON. It writes an object with a single text field and reads
 * either that object or a bare string. Both directions work only with a JSON encoder or decoder
 * and fail with an IllegalStateException otherwise.
 */
package com.fenlevel.shared.util

import com.fenlevel.shared.model.LoyaltyBrandedText
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object StringToLoyaltyBrandedTextSerializer : KSerializer<LoyaltyBrandedText> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LoyaltyBrandedText") {
        element("text", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: LoyaltyBrandedText) {
        // Escape the text so it stays a single JSON string value
        val escapedText = value.text
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        // Text a"b becomes {"text":"a\"b"} after the escaping above, and parsing gives back a
        // JsonObject whose text field holds the original a"b.
        val jsonElement: JsonElement = Json.parseToJsonElement("""{"text":"$escapedText"}""")
        val jsonEncoder = encoder as? JsonEncoder ?: error("Can be serialized only by JSON")
        jsonEncoder.encodeJsonElement(jsonElement)
    }

    override fun deserialize(decoder: Decoder): LoyaltyBrandedText {
        val jsonDecoder = decoder as? JsonDecoder ?: error("Can be deserialized only by JSON")
        val element = jsonDecoder.decodeJsonElement()
        // An object yields its text field, and any other element is used as it is. So
        // {"text":"Hi"} and "Hi" both give Hi. An object without text falls back to the object
        // itself, which jsonPrimitive rejects with an exception.
        val primitive = ((element as? JsonObject)?.get("text") ?: element).jsonPrimitive
        return LoyaltyBrandedText(text = primitive.content)
    }
}
