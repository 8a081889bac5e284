/*
 * Serializable, parcelable node of the navigation tree: each item holds its link and icon plus
 * nested sections, which hold further items.
 */
package com.fenlevel.shared.navigation.model

import android.os.Parcelable
import com.fenlevel.shared.model.ComponentsNavigation
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class NavigationItem(
    val id: Int,
    val name: String,
    val link: Link,
    val featuredLink: Boolean? = false,
    val icon: Image,
    val navigationSections: List<NavigationSection>,
    val navigationComponents: ComponentsNavigation? = null
) : Parcelable {
    /**
     * This empty companion lets search helpers be declared as NavigationItem.findNavigationItem.
     */
    companion object
}
