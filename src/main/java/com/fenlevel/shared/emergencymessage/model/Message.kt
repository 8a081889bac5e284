/*
 * Models one serialized emergency message. Its type and UI type strings are compared with the
 * companion constants, and it chooses the content variant to display.
 */
package com.fenlevel.shared.emergencymessage.model

import com.fenlevel.shared.emergencymessage.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val messageContentVariants: List<MessageContentVariant>,
    @SerialName("messageType")
    private val type: String,
    private val uiType: String,
    val targetVersions: List<String>
) {
    /**
     * Any uiType other than "blocking" counts as non-blocking, including "nonblocking" and unknown
     * values.
     */
    val isBlocking: Boolean
        get() = uiType == UI_TYPE_BLOCKING

    val isUpdate: Boolean
        get() = type == TYPE_UPDATE

    // Prefers the variant targeting the device locale, else falls back to the first variant.
    fun selectContent(): MessageContentVariant? {
        val currentLocale = Locale.currentLocale
        return messageContentVariants.firstOrNull {
            // Tags must match exactly, so "en-US" does not match a variant that lists only "en".
            it.targetLocales.contains(currentLocale)
        } ?: messageContentVariants.firstOrNull()
    }

    companion object {
        const val TYPE_MESSAGE = "message"
        const val TYPE_UPDATE = "update"
        const val UI_TYPE_BLOCKING = "blocking"
        const val UI_TYPE_NON_BLOCKING = "nonblocking"
    }
}
