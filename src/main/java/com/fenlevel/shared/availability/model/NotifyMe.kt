/*
 * Serializable notification choices for one ISBN, with one flag per channel.
 */
package com.fenlevel.shared.availability.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The pushNotification value is read and written under the key push_notification.
 */
@Serializable
data class NotifyMe(
    val isbn: String,
    @SerialName("push_notification")
    val pushNotification: Boolean,
    val email: Boolean
)
