package com.fenlevel.shared.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * expires_in is in seconds from now.
 */
@Serializable
data class RefreshTokenResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("expires_in")
    val expiresIn: Long
)
