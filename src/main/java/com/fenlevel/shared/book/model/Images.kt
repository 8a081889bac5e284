/*
 * Groups three Image values by size into one object that kotlinx.serialization can encode and
 * Android can pass as a Parcelable.
 */
package com.fenlevel.shared.book.model

import android.os.Parcelable
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.util.OpenForTesting
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
@Parcelize
data class Images(
    val small: Image,
    val medium: Image,
    val large: Image
) : Parcelable
