package com.fenlevel.feature.store.map

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.fenlevel.feature.store.R
import com.fenlevel.feature.store.databinding.ViewClusterBinding
import com.fenlevel.feature.store.databinding.ViewMapIconBinding
import com.google.maps.android.ui.IconGenerator

/**
 * Draws clusters and single locations. A selection change redraws the marker through the same icon
 * path used for the first render.
 */
class ClusterRenderer(
    private val context: Context, map: GoogleMap, clusterManager: ClusterManager<MapLocation>
) : DefaultClusterRenderer<MapLocation>(context, map, clusterManager),
    ClusterItemSelectedListener<Marker> {

    private val iconGenerator: IconGenerator = IconGenerator(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val colorNormal: Int = ContextCompat.getColor(context, R.color.colorTextDark)


    /**
     * A group is drawn as a cluster only when its size is above 1. Otherwise it is drawn as a single
     * item marker.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapLocation>): Boolean {
        return cluster.size > 1
    }

    /**
     * Every cluster gets the same colour whatever its size. clusterSize is ignored.
     */
    override fun getColor(clusterSize: Int): Int {
        return colorNormal
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<MapLocation>, markerOptions: MarkerOptions
    ) {
        // One iconGenerator serves both clusters and items. Each path calls setBackground(null) and
        // setContentView() with a newly inflated view before producing a bitmap, so nothing carries
        // over from the previous icon.
        iconGenerator.setBackground(null)

        val binding = ViewClusterBinding.inflate(inflater, null, false)

        iconGenerator.setContentView(binding.root)

        // The text is the number itself; for example, a size of 12 gives "12".
        val icon: Bitmap = iconGenerator.makeIcon(cluster.size.toString())

        markerOptions.title(context.getString(R.string.label_cluster, cluster.size))
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
    }

    override fun onBeforeClusterItemRendered(
        item: MapLocation, markerOptions: MarkerOptions
    ) {
        val icon: Bitmap = generateIcon(item)
        markerOptions.title(item.title)
        markerOptions.contentDescription(
            context.getString(
                R.string.label_marker, item.name, item.distance, item.shopOpenDescription
            )
        )
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
    }

    /**
     * Rebuilds the icon with generateIcon so a selected marker looks the same as one rendered
     * selected from the start.
     */
    override fun onClusterItemSelectedChanged(item: MapLocation, marker: Marker) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(generateIcon(item)))
    }

    /**
     * This method can be used for both BeforeClusterItemRendered & onClusterItemSelectedChanged
     * to maintain consistent displayed icons.
     */
    private fun generateIcon(item: MapLocation): Bitmap {
        iconGenerator.setBackground(null)

        val binding = ViewMapIconBinding.inflate(inflater, null, false)

        binding.imageIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                when {
                    // Selected and local shops get the same primary icon. Only locations that are
                    // neither get the black icon.
                    item.isSelected -> R.drawable.ic_location_primary_22dp
                    item.isLocalShop -> R.drawable.ic_location_primary_22dp
                    else -> R.drawable.ic_location_black_22dp
                }
            )
        )

        iconGenerator.setContentView(binding.root)

        return iconGenerator.makeIcon()
    }

}
