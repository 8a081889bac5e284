/*
 * Implements the authentication network calls over a Ktor client: creating an anonymous guid,
 * exchanging a login code for a user token, revoking it, refreshing it, and registering a push
 * token. Each call is wrapped in skipTokenValidation, prepares a request, and reads the response
 * inside execute, throwing HttpException for non-success statuses. Every method applies the same
 * error rule: IOException and cancellation pass through unchanged, and any other throwable is
 * rethrown as an IOException.
 */
package com.fenlevel.shared.authentication.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.LogoutResponse
import com.fenlevel.shared.authentication.model.RefreshTokenRequest
import com.fenlevel.shared.authentication.model.RefreshTokenResponse
import com.fenlevel.shared.authentication.model.UpdateFirebaseTokenRequest
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.Constants
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.formatCustomForTokenExpiry
import com.fenlevel.shared.util.skipTokenValidation
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json

/**
 * The client defaults to IOClient.createClient() but can be supplied by the caller; the instance
 * is shared by every request this class makes.
 */
class AuthenticationRemoteImpl(
    private val client: HttpClient = IOClient.createClient(),
) : AuthenticationRemote {
    /**
     * The caller's jwt is sent as a Bearer Authorization header, and a successful body is decoded
     * straight into AnonymousToken.
     */
    override suspend fun getAnonymousToken(jwt: String): AnonymousToken = skipTokenValidation {
        try {
            client.preparePost("${Constants.BASE_URL}/oapi/create_guid") {
                accept(ContentType.Application.Json)
                header(HttpHeaders.Authorization, "Bearer $jwt")
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    // The status is checked before decoding, so an error body is never parsed as
                    // the expected model.
                    throw HttpException.fromStatus(response.status)
                }
                response.body<AnonymousToken>()
            }
        } catch (ioe: IOException) {
            throw ioe
        } catch (uke: CancellationException) {
            // Cancellation is rethrown unchanged so coroutine cancellation is not turned into an
            // IOException by the catch-all below.
            throw uke
        } catch (uke: Throwable) {
            // Any other failure, such as a decoding error, becomes an IOException that keeps the
            // original as its cause; a null message becomes "Unknown".
            throw IOException(uke.message ?: "Unknown", uke)
        }
    }

    override suspend fun getUserToken(
        token: AnonymousToken,
        loginCode: String
    ): UserToken = skipTokenValidation {
        try {
            // The login code is placed in the path, and only the anonymous guid is sent, in the
            // AnonGuid header.
            client.prepareGet(ApiUtils.apiUrl("access_token/$loginCode", null)) {
                accept(ContentType.Application.Json)
                header("AnonGuid", token.token)
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                response.body<UserToken>()
            }
        } catch (ioe: IOException) {
            throw ioe
        } catch (uke: CancellationException) {
            throw uke
        } catch (uke: Throwable) {
            throw IOException(uke.message ?: "Unknown", uke)
        }
    }

    override suspend fun logout(
        anonymousToken: AnonymousToken,
        userToken: UserToken,
    ): String = skipTokenValidation {
        try {
            // The user token is passed to apiUrl and also sent as the Authorization header,
            // alongside the anonymous guid.
            client.prepareDelete(ApiUtils.apiUrl("revoke_token", userToken)) {
                accept(ContentType.Application.Json)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                header("AnonGuid", anonymousToken.token)
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    throw HttpException.fromStatus(response.status)
                }
                // The result is the newGuid inside the response data, not the whole
                // LogoutResponse.
                response.body<LogoutResponse>().data.newGuid
            }
        } catch (ioe: IOException) {
            throw ioe
        } catch (uke: CancellationException) {
            throw uke
        } catch (uke: Throwable) {
            throw IOException(uke.message ?: "Unknown", uke)
        }
    }

    override suspend fun refreshUserToken(
        anonymousToken: AnonymousToken,
        userTokenToRefresh: UserToken,
    ): UserToken = skipTokenValidation {
        // The request is built from the old token's refresh token and user id, before any network
        // work starts.
        val refreshTokenRequest = RefreshTokenRequest(userTokenToRefresh.refreshToken, userTokenToRefresh.userId)
        try {
            client.preparePost(ApiUtils.apiUrl("token/refresh", null)) {
                accept(ContentType.Application.Json)
                contentType(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                setBody(refreshTokenRequest)
            }.execute { httpResponse ->
                if (!httpResponse.status.isSuccess()) {
                    throw HttpException.fromStatus(httpResponse.status)
                }
                // The body is read as text and decoded with the default Json instance, which
                // rejects unknown fields; such a failure is wrapped as an IOException by the
                // catch-all.
                val response = Json.decodeFromString<RefreshTokenResponse>(httpResponse.bodyAsText())
                UserToken(
                    response.accessToken,
                    response.refreshToken,
                    Clock.System.now().plus(response.expiresIn.seconds)
                        .toLocalDateTime(TimeZone.currentSystemDefault())
                        .formatCustomForTokenExpiry(),
                    userTokenToRefresh.email,
                    userTokenToRefresh.userId,
                )
            }
        } catch (ioe: IOException) {
            throw ioe
        } catch (uke: CancellationException) {
            throw uke
        } catch (uke: Throwable) {
            throw IOException(uke.message ?: "Unknown", uke)
        }
    }

    override suspend fun updateFirebaseToken(
        firebaseToken: String,
        anonymousToken: AnonymousToken,
    ) {
        // The body of a successful response is never read, so the method returns Unit once the
        // status check passes.
        skipTokenValidation {
            try {
                client.preparePost("${Constants.BASE_URL}/oapi/push_token") {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", anonymousToken.token)
                    contentType(ContentType.Application.Json)
                    setBody(UpdateFirebaseTokenRequest(firebaseToken))
                }.execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
                }
            } catch (ioe: IOException) {
                // The same pass-through and wrapping rules as the other calls apply here.
                throw ioe
            } catch (uke: CancellationException) {
                throw uke
            } catch (uke: Throwable) {
                throw IOException(uke.message ?: "Unknown", uke)
            }
        }
    }
}
