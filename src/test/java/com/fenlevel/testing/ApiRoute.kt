package com.fenlevel.testing

import apiserver.ApiServer
import io.ktor.client.engine.okhttp.OkHttpEngine
import okhttp3.OkHttpClient

/**
 * The host's network for the app's HTTP clients (Ktor on OkHttp): requests for the shop's hosts
 * reach the API server stand-in, as a device's network reaches the real server.
 */
object ApiRoute {
    @Volatile
    private var server: ApiServer? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val port = server?.port ?: return@addInterceptor chain.proceed(request)
            chain.proceed(request.newBuilder().url(request.url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())
        }.build()
    }

    /** Every OkHttp engine builds its client from one shared prototype, which is set here. */
    fun to(server: ApiServer) {
        this.server = server
        val prototype = OkHttpEngine::class.java.getDeclaredField("okHttpClientPrototype\$delegate").apply { isAccessible = true }.get(null)
        prototype.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(prototype, client)
    }
}
