/*
 * Holds a wallet pass file name and its contents, serialized under the keys filename and
 * file_contents.
 */
package com.fenlevel.shared.plus.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleWalletPass(
        @SerialName("filename")
        val fileName: String,
        @SerialName("file_contents")
        val fileContents: String)
