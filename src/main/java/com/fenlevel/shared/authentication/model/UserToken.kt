package com.fenlevel.shared.authentication.model

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A signed-in user's token, read with snake_case keys. expires is local time in the
 * "yyyy-MM-dd HH:mm:ss" form that formatCustomForTokenExpiry writes.
 */
@Serializable
data class UserToken(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    val expires: String,
    val email: String,
    @SerialName("user_id")
    val userId: Int
) {
    /**
     * The value of the Authorization header, e.g. "Bearer abc".
     */
    fun asHeaderString(): String = "Bearer $accessToken"
}

/**
 * True once the expiry time has been reached.
 */
fun UserToken.isExpired(): Boolean =
    LocalDateTime.parse(expires.replace(' ', 'T')).toInstant(TimeZone.currentSystemDefault()) <= Clock.System.now()
