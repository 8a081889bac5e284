// Stand-in for the Google Maps value types (com.google.android.gms.maps.model, play-services-maps): see
// Maps.kt for why. Plain data; markers belong to the stand-in GoogleMap that added them.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/**
 * Value types for map positions and markers; a removed marker hands itself to its map's callback.
 * Unlike Maps, LatLng here neither clamps latitude nor wraps longitude.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng) = apply { points += point }

        /** Throws when no point was included, as the real builder does. */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            // Plain min and max: unlike Maps, no span across the antimeridian.
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var contentDescription: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun contentDescription(description: String?) = apply { contentDescription = description }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
}

class Marker internal constructor(options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    val position: LatLng = checkNotNull(options.position) { "a marker needs a position" }
    val title: String? = options.title
    val contentDescription: String? = options.contentDescription
    private var shownIcon = options.icon
    val icon: BitmapDescriptor? get() = shownIcon

    fun setIcon(descriptor: BitmapDescriptor?) {
        shownIcon = descriptor
    }

    fun remove() = onRemove(this)
}
