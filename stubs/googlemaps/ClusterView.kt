// Stand-in for the cluster renderer of android-maps-utils (com.google.maps.android.clustering.view): see
// Clustering.kt. It puts a marker on the map for each cluster (or each item of a cluster not drawn as
// one) after letting the subclass dress its options, and remembers which marker shows what.
package com.google.maps.android.clustering.view

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

/**
 * Renders at once on the calling thread: each onClustersChanged removes every marker it made and
 * adds new ones, whereas the library's renderer works off the main thread and animates changes.
 */
interface ClusterRenderer<T : ClusterItem> {
    fun onClustersChanged(clusters: Set<Cluster<T>>)
    fun getClusterItem(marker: Marker): T?
    fun getCluster(marker: Marker): Cluster<T>?
}

open class DefaultClusterRenderer<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    clusterManager: ClusterManager<T>
) : ClusterRenderer<T> {
    private val itemMarkers = mutableMapOf<T, Marker>()
    private val markerItems = mutableMapOf<Marker, T>()
    private val markerClusters = mutableMapOf<Marker, Cluster<T>>()

    protected open fun shouldRenderAsCluster(cluster: Cluster<T>): Boolean = cluster.size >= MIN_CLUSTER_SIZE

    /**
     * Nothing here calls this: cluster markers get their size as a title and no coloured icon,
     * unlike the library.
     */
    protected open fun getColor(clusterSize: Int): Int = Color.BLUE

    protected open fun onBeforeClusterRendered(cluster: Cluster<T>, markerOptions: MarkerOptions) {
        markerOptions.title(cluster.size.toString())
    }

    protected open fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        markerOptions.title(item.getTitle())
    }

    fun getMarker(item: T): Marker? = itemMarkers[item]

    override fun getClusterItem(marker: Marker): T? = markerItems[marker]

    override fun getCluster(marker: Marker): Cluster<T>? = markerClusters[marker]

    override fun onClustersChanged(clusters: Set<Cluster<T>>) {
        (markerItems.keys + markerClusters.keys).forEach { it.remove() }
        itemMarkers.clear()
        markerItems.clear()
        markerClusters.clear()
        clusters.forEach { cluster ->
            if (shouldRenderAsCluster(cluster)) {
                val options = MarkerOptions().position(cluster.position)
                onBeforeClusterRendered(cluster, options)
                markerClusters[map.addMarker(options)] = cluster
            } else {
                cluster.items.forEach { item ->
                    val options = MarkerOptions().position(item.getPosition())
                    onBeforeClusterItemRendered(item, options)
                    val marker = map.addMarker(options)
                    itemMarkers[item] = marker
                    markerItems[marker] = item
                }
            }
        }
    }

    private companion object {
        const val MIN_CLUSTER_SIZE = 4
    }
}
