/*
 * Fetches the message list for one platform over HTTP, building the base URL from a system
 * property or a fixed default plus a platform path segment. A non-success status or any thrown
 * exception gives null instead of an error.
 */
package com.fenlevel.shared.emergencymessage.remote

import com.fenlevel.shared.emergencymessage.model.MessageList
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.Platform

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.isSuccess

class EmergencyMessageRemoteImpl(
    private val platform: Platform,
    private val client: HttpClient = IOClient.createClient(),
) : EmergencyMessageRemote {

    /**
     * With the property unset and the platform ANDROID, the URL becomes the default host followed
     * by /android.
     */
    private fun getServiceUrl() = "${System.getProperty("fenlevel.api.url") ?: "https://emergency-message-bucket.example"}/${
        when (platform) {
            Platform.ANDROID -> "android"
            Platform.IOS -> "ios"
        }
    }"

    override suspend fun getMessageList(): MessageList? {
        val serviceUrl = getServiceUrl()
        return try {
            val response = client.get("$serviceUrl/messages.json") {
                accept(ContentType.Application.Json)
            }
            when {
                // Decoding errors from body() are caught below and also give null.
                response.status.isSuccess() -> response.body<MessageList>()
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
