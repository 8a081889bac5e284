/*
 * Holds the privacy and cookie policy links, decoded from the JSON keys link_privacy_policy and
 * link_cookie_policy. Both keys are required.
 */
package com.fenlevel.shared.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    @SerialName("link_privacy_policy") val linkPrivacyPolicy: String,
    @SerialName("link_cookie_policy") val linkCookiePolicy: String
)
