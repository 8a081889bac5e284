/*
 * Serializable body carrying an isbn and an integer basketItemId, both required.
 */
package com.fenlevel.shared.basket.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveForLaterRequest(
    val isbn: String,
    val basketItemId: Int
)
