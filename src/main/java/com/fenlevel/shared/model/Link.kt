/*
 * Models a link decoded from JSON under the keys webUrl and displayTitle that can also travel in
 * Android parcels.
 */
package com.fenlevel.shared.model

import android.os.Parcelable
import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OpenForTesting
@Parcelize
@Serializable
data class Link(
    @SerialName("webUrl") private val webUrlOptional: String? = null,
    val appUrl: String,
    val text: String,
    @SerialName("displayTitle")
    val destinationTitle: String? = null,
) : Parcelable {
    /**
     * Never null: falls back to a fixed default address when the JSON omits webUrl or sets it to
     * null.
     */
    val webUrl: String
        get() = webUrlOptional ?: "http://www.shop.example"

    companion object
}
