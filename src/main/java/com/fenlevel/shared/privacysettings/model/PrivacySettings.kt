/*
 * Three consent categories, all required, so JSON missing any of them fails to decode.
 */
package com.fenlevel.shared.privacysettings.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivacySettings(
    val functionalAndAnalytical: PrivacySetting,
    val performance: PrivacySetting,
    val trackingAndTargeting: PrivacySetting
)
