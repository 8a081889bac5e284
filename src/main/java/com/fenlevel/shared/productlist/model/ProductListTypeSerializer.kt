/*
 * Encodes ProductListType as a plain JSON string using the API names rather than the constant
 * names, so SAVE_FOR_LATER is written as "save-for-later" and read back the same way.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProductListTypeSerializer : KSerializer<ProductListType> {
    override val descriptor =
        PrimitiveSerialDescriptor("ProductListType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ProductListType) {
        encoder.encodeString(value.apiString())
    }

    override fun deserialize(decoder: Decoder): ProductListType {
        val string = decoder.decodeString()
        // An unrecognised string fails the whole decode with IllegalArgumentException instead of
        // yielding null.
        return ProductListType.fromApiString(string)
            ?: throw IllegalArgumentException("Unknown ProductListType: $string")
    }
}
