/*
 * One navigation section: a title, two style color strings and its items.
 */
package com.fenlevel.shared.navigation.model

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

/**
 * Decoded through serialization and also Parcelable, so it can travel in Android bundles.
 */
@Serializable
@Parcelize
data class NavigationSection(
    val title: String,
    val styleBackgroundColor: String,
    val styleIconTintColor: String,
    val navigationItems: List<NavigationItem>
) : Parcelable
