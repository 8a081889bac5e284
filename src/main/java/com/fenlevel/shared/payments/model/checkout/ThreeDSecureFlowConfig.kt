/*
 * Holds four 3-D Secure flags that kotlinx.serialization reads from snake_case JSON keys; each
 * flag is required, since none has a default.
 */
package com.fenlevel.shared.payments.model.checkout

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ThreeDSecureFlowConfig(
    @SerialName("skip_3ds_flow")
    val skip3dsFlow: Boolean,
    @SerialName("request_3ds_v2")
    val request3dsV2: Boolean,
    @SerialName("request_3ds_challenge")
    val request3dsChallenge: Boolean,
    @SerialName("request_3ds_exemption")
    val request3dsExemption: Boolean,
)
