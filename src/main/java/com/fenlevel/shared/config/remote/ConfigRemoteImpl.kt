/*
 * Fetches the app configuration over HTTP from the app/config endpoint. Each call reads the
 * current tokens, sends the anonymous token as AnonGuid and any user token as Authorization, then
 * decodes a successful JSON response into AppConfig. Non-success statuses become HttpException,
 * and other failures, apart from IOException and cancellation, are rewrapped as IOException.
 */
package com.fenlevel.shared.config.remote

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.config.ConfigDataSource
import com.fenlevel.shared.config.model.AppConfig
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class ConfigRemoteImpl(
    private val client: HttpClient = IOClient.createClient(),
    private val authenticationDataSource: AuthenticationDataSource
) : ConfigDataSource {

    /**
     * These are getters, so each read asks the authentication source again instead of keeping a
     * token.
     */
    private val anonymousToken: AnonymousToken get() = authenticationDataSource.getCurrentAnonymousToken()
    private val userToken: UserToken? get() = authenticationDataSource.getCurrentUserToken()

    override suspend fun getAppConfig(): AppConfig =
        prevalidateToken(userToken) {
            try {
                val currentUserToken = authenticationDataSource.getCurrentUserToken()
                val currentAnonymousToken = authenticationDataSource.getCurrentAnonymousToken()

                client.prepareGet(ApiUtils.apiUrl("app/config", currentUserToken)) {
                    accept(ContentType.Application.Json)
                    header("AnonGuid", currentAnonymousToken.token)
                    // With no user token the value is null, and Ktor then adds no Authorization
                    // header.
                    header(HttpHeaders.Authorization, currentUserToken?.asHeaderString())
                }.execute { response ->
                    if (!response.status.isSuccess()) {
                        throw HttpException.fromStatus(response.status)
                    }
                    // Decoding errors, such as a missing key, fall into the Throwable branch and
                    // reach the caller as IOException.
                    response.body<AppConfig>()
                }
            } catch (e: IOException) {
                // Rethrown unchanged so the catch-all below does not wrap it a second time.
                throw e
            } catch (e: CancellationException) {
                // Cancellation must propagate as is, because wrapping it would break coroutine
                // cancellation.
                throw e
            } catch (e: Throwable) {
                // Any other failure is reported as an IOException.
                throw IOException(e.message ?: "Unknown", e)
            }
        }
}
