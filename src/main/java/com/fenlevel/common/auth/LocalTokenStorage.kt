/*
 * Persists an anonymous token string and the five parts of a signed-in user token under fixed
 * keys, and rebuilds a UserToken from those parts. The strings go through
 * SecurePreferencesHelper's long-string calls. The user id is written with setUserIdValue and read
 * back with SecurePreferences.getIntValue, where -1 means absent. storeUserToken and
 * removeUserToken touch the same five keys, and recreateUserToken returns null unless every part
 * it reads is present.
 */
package com.fenlevel.common.auth

import android.content.Context
import com.fenlevel.common.util.SecurePreferencesHelper
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import de.adorsys.android.securestoragelibrary.SecurePreferences

internal object LocalTokenStorage {

    private const val USER_ANON_TOKEN = "USER_ANON_TOKEN"
    private const val USER_TOKEN_KEY = "USER_TOKEN_KEY"
    private const val USER_REFRESH_TOKEN_KEY = "USER_REFRESH_TOKEN_KEY"
    private const val USER_EXPIRES_KEY = "USER_EXPIRES_KEY"
    private const val USER_EMAIL_KEY = "USER_EMAIL_KEY"
    private const val USER_ID_KEY = "USER_ID_KEY"

    internal fun hasAnonymousTokenGuid(context: Context): Boolean {
        return SecurePreferencesHelper.containsLongStringValue(context, USER_ANON_TOKEN)
    }

    /**
     * Only the token string is kept, and callers wrap it back into an AnonymousToken when they
     * read it.
     */
    internal fun storeAnonymousTokenGuid(context: Context, anonymousToken: AnonymousToken) {
        SecurePreferencesHelper.setLongStringValue(anonymousToken.token, context, USER_ANON_TOKEN)
    }

    internal fun retrieveAnonymousTokenGuid(context: Context): String? {
        return SecurePreferencesHelper.getLongStringValue(context, USER_ANON_TOKEN)
    }

    /**
     * A missing access-token key returns null at once. Each other missing string becomes "", so
     * the single isBlank check below covers both absent and empty values. For example, with an
     * access token stored but no email, email is "" and the method returns null.
     */
    internal fun recreateUserToken(context: Context): UserToken? {
        val hasUserToken =
            SecurePreferencesHelper.containsLongStringValue(context, USER_TOKEN_KEY)
        if (!hasUserToken) {
            return null
        }
        val refreshToken =
            SecurePreferencesHelper.getLongStringValue(
                context,
                USER_REFRESH_TOKEN_KEY
            ) ?: ""
        val expires =
            SecurePreferencesHelper.getLongStringValue(context, USER_EXPIRES_KEY) ?: ""
        val email =
            SecurePreferencesHelper.getLongStringValue(context, USER_EMAIL_KEY) ?: ""
        val accessToken = SecurePreferencesHelper.getLongStringValue(context, USER_TOKEN_KEY) ?: ""
        // -1 is the default when no id is read, so a stored id of -1 cannot be told apart from no
        // id.
        val userId = SecurePreferences.getIntValue(context, USER_ID_KEY, -1)

        if (refreshToken.isBlank() || expires.isBlank() || email.isBlank() || accessToken.isBlank() || userId == -1) {
            return null
        }

        return UserToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expires = expires,
            email = email,
            userId = userId
        )
    }

    internal fun removeAnonymousTokenGuid(context: Context) {
        SecurePreferencesHelper.removeLongStringValue(
            context,
            USER_ANON_TOKEN
        )
    }

    /**
     * Clears each key that storeUserToken writes. The id goes through removeUserId, matching
     * setUserIdValue on the write side.
     */
    internal fun removeUserToken(context: Context) {
        SecurePreferencesHelper.removeLongStringValue(
            context,
            USER_TOKEN_KEY
        )
        SecurePreferencesHelper.removeLongStringValue(
            context,
            USER_REFRESH_TOKEN_KEY
        )
        SecurePreferencesHelper.removeLongStringValue(
            context,
            USER_EXPIRES_KEY
        )
        SecurePreferencesHelper.removeLongStringValue(
            context,
            USER_EMAIL_KEY
        )
        SecurePreferencesHelper.removeUserId(
            USER_ID_KEY,
            context
        )
    }

    /**
     * Maps the -1 default to null, so callers never see the sentinel.
     */
    internal fun getUserId(context: Context): Int? {
        val userId = SecurePreferences.getIntValue(context, USER_ID_KEY, -1)

        return when (userId) {
            -1 -> null
            else -> userId
        }
    }

    /**
     * Writes four strings and then the id as separate calls. A set that stops part way leaves some
     * keys empty, and recreateUserToken turns that into null.
     */
    internal fun storeUserToken(context: Context, userToken: UserToken) {
        SecurePreferencesHelper.setLongStringValue(
            userToken.accessToken,
            context,
            USER_TOKEN_KEY
        )
        SecurePreferencesHelper.setLongStringValue(
            userToken.refreshToken,
            context,
            USER_REFRESH_TOKEN_KEY
        )
        SecurePreferencesHelper.setLongStringValue(
            userToken.expires,
            context,
            USER_EXPIRES_KEY
        )
        SecurePreferencesHelper.setLongStringValue(
            userToken.email,
            context,
            USER_EMAIL_KEY
        )
        SecurePreferencesHelper.setUserIdValue(
            userToken.userId,
            USER_ID_KEY,
            context
        )
    }
}
