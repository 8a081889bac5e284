package com.fenlevel.shared.util

import ce.c_2
import com.fenlevel.shared.Data
import de.d_2
import ee.a_2
import fe.e_2
import fe.g_2
import ie.j_2
import io.ktor.client.plugins.f_2
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import xh.x_2
import yd.b_2

object IOClient {
    private const val SOCKET_TIMEOUT_MS = 20000L

    fun createClient(): yd.a_2 {
        return yd.c_2.a(ce.a_2.a) { clientConfig: b_2 ->
            clientConfig.m(false)
            clientConfig.h(a_2.c) { negotiationConfig: a_2.a_3 ->
                re.c_2.b(negotiationConfig, ApiUtils.nonstrict, null, 2, null)
            }
            clientConfig.h(g_2.e) { loggingConfig: g_2.b_2 ->
                loggingConfig.f(fe.f_2.b(e_2.a))
                loggingConfig.e(fe.b_2.ALL)
            }
            clientConfig.h(f_2.d) { timeoutConfig: f_2.a_2 ->
                timeoutConfig.h(SOCKET_TIMEOUT_MS)
            }

            clientConfig.b { engineConfig: c_2 ->
                engineConfig.b { builder: x_2.a_2 ->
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
                        builder.O(sslSocketFactory, trustAllCerts)
                    }
                }
            }


            d_2.b(clientConfig) { requestBuilder: de.c_2.a_2 ->
                Data.deviceInfo?.let { info ->
                    j_2.b(requestBuilder, "DeviceOSName", info.deviceOsName)
                    j_2.b(requestBuilder, "DeviceOSVersion", info.deviceOsVersion)
                    j_2.b(requestBuilder, "AppVersion", info.appVersion)
                    j_2.b(requestBuilder, "AppBuild", info.appBuild)
                }
                j_2.b(requestBuilder, "Site-Id", Data.SITE_ID)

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
