/*
 * Decodes a JSON string into Components with the default strict Json and returns null if decoding
 * throws.
 */
package com.fenlevel.shared.util

import com.fenlevel.shared.model.Components
import kotlinx.serialization.json.Json

class ComponentsRawJsonParser {
    fun parseFromJson(jsonString: String): Components? = try {
        Json.decodeFromString<Components>(jsonString)
    } catch (ignored: Exception) {
        null
    }
}
