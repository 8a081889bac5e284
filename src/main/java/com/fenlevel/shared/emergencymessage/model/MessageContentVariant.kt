/*
 * Holds one message's localized text and target locales, with optional button texts defaulting to
 * null.
 */
package com.fenlevel.shared.emergencymessage.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageContentVariant(
    val title: String,
    val body: String,
    val buttonText: String? = null,
    val updateButtonText: String? = null,
    val targetLocales: List<String>
)
