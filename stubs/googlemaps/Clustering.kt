// Stand-in for the marker clustering of android-maps-utils (com.google.maps.android.clustering), which
// is built on the real Google Maps internals (see Maps.kt for why those are stood in for). It draws one
// marker a shop: every item is its own cluster of one, drawn through the renderer, and a tap on a
// marker reaches the item (or cluster) listener. Only the members the app calls.
package com.google.maps.android.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.view.ClusterRenderer
import com.google.maps.android.clustering.view.DefaultClusterRenderer

interface Cluster<T : ClusterItem> {
    val position: LatLng
    val items: Collection<T>
    val size: Int
}

class ClusterManager<T : ClusterItem>(context: Context, map: GoogleMap) :
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    fun interface OnClusterClickListener<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
    }

    fun interface OnClusterItemClickListener<T : ClusterItem> {
        fun onClusterItemClick(item: T): Boolean
    }

    private class Single<T : ClusterItem>(item: T) : Cluster<T> {
        override val position = item.getPosition()
        override val items = listOf(item)
        override val size = 1
    }

    private val items = mutableListOf<T>()
    private var currentRenderer: ClusterRenderer<T> = DefaultClusterRenderer(context, map, this)
    val renderer: ClusterRenderer<T> get() = currentRenderer
    private var clusterClickListener: OnClusterClickListener<T>? = null
    private var itemClickListener: OnClusterItemClickListener<T>? = null

    fun setRenderer(renderer: ClusterRenderer<T>) {
        currentRenderer = renderer
    }

    fun setOnClusterClickListener(listener: OnClusterClickListener<T>?) {
        clusterClickListener = listener
    }

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>?) {
        itemClickListener = listener
    }

    fun clearItems() = items.clear()

    fun addItems(items: Collection<T>) = this.items.addAll(items)

    /** Redraws the markers: one for each item. */
    fun cluster() = currentRenderer.onClustersChanged(items.mapTo(LinkedHashSet<Cluster<T>>()) { Single(it) })

    /** Clusters of one look the same at every zoom, so a camera move leaves the markers as they are. */
    override fun onCameraIdle() {}

    override fun onMarkerClick(marker: Marker): Boolean {
        currentRenderer.getCluster(marker)?.let { return clusterClickListener?.onClusterClick(it) == true }
        currentRenderer.getClusterItem(marker)?.let { return itemClickListener?.onClusterItemClick(it) == true }
        return false
    }
}
