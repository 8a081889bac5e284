/*
 * Calls a remote HTTP API through a Ktor client to fetch a pass, fetch account details, register
 * by email and set a preferred shop. Each method builds a POST or PUT and runs it with execute. A
 * non-2xx status becomes HttpException.fromStatus, and the body is decoded inside the execute
 * block. Every request body shares the same catch chain, so anything thrown inside the try leaves
 * as an IOException or a CancellationException. Three methods run inside prevalidateToken with the
 * user token, while quickRegister uses skipTokenValidation and sends no Authorization header.
 */
package com.fenlevel.shared.plus.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.model.GeneralResponse
import com.fenlevel.shared.plus.model.AppleWalletPass
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.PlusRequest
import com.fenlevel.shared.plus.model.QuickRegisterRequest
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import com.fenlevel.shared.util.skipTokenValidation
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * One client serves every call; a caller may pass its own HttpClient instead of the one
 * IOClient.createClient builds.
 */
class PlusRemoteImpl(
    private val client: HttpClient = IOClient.createClient(),
) : PlusRemote {

    override suspend fun getAppleWalletPass(request: PlusRequest?, anonymousToken: AnonymousToken, userToken: UserToken?): AppleWalletPass = prevalidateToken(userToken) {
        try {
            client.preparePost {
                url(ApiUtils.apiUrl("plus/pass", userToken))
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                // When userToken is null the value is null and Ktor's header builder appends
                // nothing, so anonymous callers send only AnonGuid.
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                contentType(ContentType.Application.Json)

                setBody(request)
            }.execute {
                if (!it.status.isSuccess()) {
                    throw HttpException.fromStatus(it.status)
                }
                // The body is read inside execute because the response is released once the block
                // returns; the decode target comes from the declared return type, AppleWalletPass.
                it.body()
            }
        } catch (e: IOException) {
            // An IOException is rethrown as is so it is not wrapped a second time by the Throwable
            // branch below.
            throw e
        } catch (e: CancellationException) {
            // Cancellation must propagate unchanged; wrapping it would make a cancelled coroutine
            // look like a network failure to callers.
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getDetails(request: PlusRequest?, anonymousToken: AnonymousToken, userToken: UserToken?): MyPlusDetails = prevalidateToken(userToken) {
        try {
            client.preparePost {
                url(ApiUtils.apiUrl("plus", userToken))
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                header(HttpHeaders.Authorization, userToken?.asHeaderString())
                contentType(ContentType.Application.Json)

                setBody(request)
            }.execute {
                if (!it.status.isSuccess()) {
                    throw HttpException.fromStatus(it.status)
                }
                // Decoded as MyPlusDetails, again inferred from the function's return type.
                it.body()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun quickRegister(
        request: QuickRegisterRequest?,
        anonymousToken: AnonymousToken,
    ): MyPlusDetails = skipTokenValidation {
        try {
            client.preparePost {
                // No user token is given to apiUrl, matching the missing Authorization header on
                // this registration call.
                url(ApiUtils.apiUrl("plus/register_email", null))
                accept(ContentType.Application.Json)
                header("AnonGuid", anonymousToken.token)
                contentType(ContentType.Application.Json)

                setBody(request)
            }.execute {
                if (!it.status.isSuccess()) {
                    throw HttpException.fromStatus(it.status)
                }
                it.body()
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun updatePreferredShop(
        userId: Int,
        shopId: Int,
        userToken: UserToken,
    ): Boolean = prevalidateToken(userToken) {
        try {
            client.preparePut {
                url(ApiUtils.apiUrl("shop/setpreferredshop", userToken))
                accept(ContentType.Application.Json)
                header(HttpHeaders.Authorization, userToken.asHeaderString())
                // Both IDs travel as query parameters; the PUT has no body, so no content type is
                // set.
                parameter("userId", userId)
                parameter("shopId", shopId)
            }.execute {
                if (!it.status.isSuccess()) {
                    throw HttpException.fromStatus(it.status)
                }
                val body = it.body<GeneralResponse>()

                // A 2xx reply whose status field is anything other than exactly "success" returns
                // false rather than throwing, so status "error" yields false.
                body.status == "success"
            }
        } catch (e: IOException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Unknown", e)
        }
    }
}
