/*
 * Defines one serializable record for a card: email, identifiers, colors, stamp count, balance
 * text, state, messages, links and optional partial content, read from snake_case keys that
 * SerialName maps.
 */
package com.fenlevel.shared.plus.model

import com.fenlevel.shared.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults (email, cardType, backgroundColor, stamps, state) must be present or
 * decoding fails; the others may be omitted, leaving null or, for secondaryColor, its fixed hex
 * color.
 */
@Serializable
data class MyPlusDetails(
    val email: String,
    @SerialName("card_id")
    val cardId: String? = null,
    @SerialName("card_type")
    val cardType: String,
    @SerialName("background_color")
    val backgroundColor: String,
    @SerialName("background_color_secondary")
    val secondaryColor: String = "#78B055",
    val stamps: Float,
    @SerialName("formatted_balance")
    val formattedBalance: String? = null,
    val state: State,
    @SerialName("open_message_line_1")
    val openMessageLine1: String? = null,
    @SerialName("open_message_line_2")
    val openMessageLine2: String? = null,
    @SerialName("closed_message")
    val closedMessage: String? = null,
    @SerialName("complete_registration_link")
    val completeRegistrationLink: Link? = null,
    @SerialName("validate_registration_link")
    val validateRegistrationLink: Link? = null,
    @SerialName("partial_content")
    val partialContent: MyPlusDetailsPartialContent? = null
)
