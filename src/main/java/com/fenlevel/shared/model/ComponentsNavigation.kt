/*
 * Serializable, parcelable navigation model whose only field is an optional list of Unit, null by
 * default.
 */
package com.fenlevel.shared.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

@Serializable @Parcelize
data class ComponentsNavigation(
    val placeholder: List<Unit>? = null
) : Parcelable
