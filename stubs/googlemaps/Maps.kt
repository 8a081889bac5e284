// Stand-in for the Google Maps view (com.google.android.gms.maps, play-services-maps), a renderer that
// needs Google Play services, which this host lacks (there the map never becomes ready). It draws no
// tiles: the map is handed out when asked for, keeps the camera and markers the code sets, and reports
// marker taps to the listener the code registers. Only the members the app calls.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.log2
import kotlin.math.min

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

/** A view that layouts inflate; its map is ready on the main looper's next turn after getMapAsync. */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val map by lazy { GoogleMap() }
    private var destroyed = false

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (!destroyed) callback.onMapReady(map) }
    }

    // Nothing is drawn, so the lifecycle has nothing to start or stop; a destroyed view hands out no map.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onDestroy() {
        destroyed = true
    }
}

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

/** Where a camera move goes, from the camera before it. */
class CameraUpdate internal constructor(internal val move: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    private const val MAX_ZOOM = 21f

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { CameraPosition(latLng, it.zoom) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }

    /** The centre of the bounds, at the closest zoom where they fit a 256-unit world tile (padding aside). */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate {
        val latSpan = bounds.northeast.latitude - bounds.southwest.latitude
        val lngSpan = bounds.northeast.longitude - bounds.southwest.longitude
        val zoom = min(log2(180 / latSpan), log2(360 / lngSpan)).toFloat()
        CameraPosition(bounds.center, min(zoom, MAX_ZOOM))
    }
}

class UiSettings internal constructor() {
    var isZoomControlsEnabled = true
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
    var isIndoorLevelPickerEnabled = true
    var isMapToolbarEnabled = true
    var areGesturesEnabled = true
        private set

    fun setAllGesturesEnabled(enabled: Boolean) {
        areGesturesEnabled = enabled
    }
}

class GoogleMap internal constructor() {
    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    private val shown = mutableListOf<Marker>()
    /** The markers on the map now, oldest first. */
    val markers: List<Marker> get() = shown.toList()
    private var description: String? = null
    val contentDescription: String? get() = description
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var markerClickListener: OnMarkerClickListener? = null

    fun setContentDescription(description: String?) {
        this.description = description
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /** The camera goes straight there; the idle listener hears of it on the main looper's next turn. */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition)
        Handler(Looper.getMainLooper()).post { cameraIdleListener?.onCameraIdle() }
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions): Marker = Marker(options) { shown.remove(it) }.also { shown += it }

    /** A tap on [marker], as the user would make it on the screen; false when no listener took it. */
    fun clickMarker(marker: Marker): Boolean = marker in shown && markerClickListener?.onMarkerClick(marker) == true
}
