/*
 * Builds a Ktor HttpClient on the OkHttp engine with JSON content negotiation, full logging, a
 * socket timeout and headers added to requests. Each call to createClient returns a new client.
 * The engine settings depend on Data.API_ENV, and the default request headers come from
 * Data.deviceInfo and Data.SITE_ID.
 */
package com.fenlevel.shared.util

import com.fenlevel.shared.Data
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object IOClient {
    /**
     * At 20000 ms, 20 seconds without data on a socket ends the request with the
     * SocketTimeoutException that isSocketTimeoutException looks for. Connect and whole-request
     * timeouts keep their defaults.
     */
    private const val SOCKET_TIMEOUT_MS = 20000L

    fun createClient(): HttpClient {
        return HttpClient(OkHttp) {
            // Non-2xx responses come back as ordinary responses instead of throwing, so callers
            // must check the status themselves. HttpException.fromStatus turns such a status into
            // an exception.
            expectSuccess = false
            install(ContentNegotiation) {
                // Request bodies are encoded and responses decoded with ApiUtils.nonstrict as the
                // Json instance.
                json(ApiUtils.nonstrict)
            }
            install(Logging) {
                logger = Logger.DEFAULT
                // ALL logs request and response headers and bodies through the default logger.
                level = LogLevel.ALL
            }
            install(HttpTimeout) {
                socketTimeoutMillis = SOCKET_TIMEOUT_MS
            }

            engine {
                config {
                    // Allow invalid certificates in beta and UAT environments
                    if (listOf(
                            ApiEnv.BETA,
                            ApiEnv.UAT,
                            ApiEnv.UAT1,
                            ApiEnv.UAT2,
                            ApiEnv.UAT3,
                            ApiEnv.UAT4
                        ).contains(Data.API_ENV)
                    ) {
                        val trustAllCerts = trustAllManager()
                        val sslContext = SSLContext.getInstance("SSL")

                        val trustAllCertsArray = arrayOf<TrustManager>(trustAllCerts)

                        sslContext.init(null, trustAllCertsArray, SecureRandom())
                        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
                        this.sslSocketFactory(sslSocketFactory, trustAllCerts)
                    }
                }
            }


            defaultRequest {
                // When deviceInfo is null, the four device headers are left out and only Site-Id
                // is sent.
                Data.deviceInfo?.let { info ->
                    header("DeviceOSName", info.deviceOsName)
                    header("DeviceOSVersion", info.deviceOsVersion)
                    header("AppVersion", info.appVersion)
                    header("AppBuild", info.appBuild)
                }
                header("Site-Id", Data.SITE_ID)

            }
        }
    }

    /**
     * A [javax.net.ssl.X509TrustManager] implementation which trusts
     * all certificates.
     */
    @Suppress("CustomX509TrustManager")
    private fun trustAllManager() = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // Nothing to do here
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            // Nothing to do here
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }
}
