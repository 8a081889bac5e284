/*
 * Holds a shop's serializable profile: contact details, coordinates, display text and image,
 * opening hours keyed by string, floors, social links and current open status.
 */
package com.fenlevel.shared.shop.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

/**
 * When decoding, only address, description, floors and socialMedia may be absent; any other
 * missing property fails decoding.
 */
@OpenForTesting
@Serializable
data class ShopInfo(
    val name: String,
    val title: String,
    val email: String,
    val telephone: String,
    val address: String? = null,
    val description: String? = null,
    val latitude: Float,
    val longitude: Float,
    val tagLine: String,
    val backgroundImage: String,
    val openingHours: Map<String, OpeningHoursForDay>,
    val floors: List<Floor> = emptyList(),
    val socialMedia: List<SocialMedia> = emptyList(),
    val shopOpen: Boolean,
    val shopOpenDescription: String
)
