/*
 * A single consent flag, serialized as an object holding permissionGranted.
 */
package com.fenlevel.shared.privacysettings.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivacySetting(
    val permissionGranted: Boolean
)
