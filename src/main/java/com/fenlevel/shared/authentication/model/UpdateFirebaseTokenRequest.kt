/*
 * Request body that serializes the Firebase token under the firebase_token key.
 */
package com.fenlevel.shared.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateFirebaseTokenRequest(
    @SerialName("firebase_token")
    val firebaseToken: String
)
