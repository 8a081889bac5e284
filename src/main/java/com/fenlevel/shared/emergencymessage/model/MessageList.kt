/*
 * Serializable wrapper holding the list of Message values decoded from JSON.
 */
package com.fenlevel.shared.emergencymessage.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageList(
    val messages: List<Message>
)
