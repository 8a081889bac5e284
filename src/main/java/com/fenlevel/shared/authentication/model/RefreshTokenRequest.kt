/*
 * Serializes a refresh token and an integer user id under the snake_case JSON keys "refresh_token"
 * and "user_id".
 */
package com.fenlevel.shared.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("user_id")
    val userId: Int
)
