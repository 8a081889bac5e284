/*
 * Holds one shop's map position and display details as a clustering item, whose selection and
 * local-shop flags the renderer reads to pick marker icons.
 */
package com.fenlevel.feature.store.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MapLocation(
    val id: Int,
    val name: String,
    val distance: Float?,
    val shopOpenDescription: String,
    val detailUrl: String,
    val latitude: Float,
    val longitude: Float,
    var isLocalShop: Boolean
) : ClusterItem {
    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelected: Boolean = false

    override fun getPosition(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

    override fun getTitle(): String = name

    override fun getSnippet(): Nothing? = null

    override fun getZIndex(): Float = 0F
}
