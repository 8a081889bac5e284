/*
 * Serializable and parcelable image reference that pairs a URL with optional alt text, read
 * through a non-null accessor.
 */
package com.fenlevel.shared.model

import android.os.Parcelable
import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
@Parcelize
data class Image(
    val url: String,
    @SerialName("altText") private val optionalAltText: String? = null
) : Parcelable {
    /**
     * Returns "Image" when the alt text is missing or null.
     */
    val altText: String get() = optionalAltText ?: "Image"
}
