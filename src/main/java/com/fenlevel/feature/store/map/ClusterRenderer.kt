package com.fenlevel.feature.store.map

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.fenlevel.feature.store.R
import com.fenlevel.feature.store.databinding.ViewClusterBinding
import com.fenlevel.feature.store.databinding.ViewMapIconBinding
import fb.b_2
import l6.d_2
import l6.e_2

/**
 * Draws clusters and single locations. A selection change redraws the marker through the same icon
 * path used for the first render.
 */
class ClusterRenderer(
    private val context: Context, map: j6.c_2, clusterManager: za.c_2<MapLocation>
) : DefaultClusterRenderer<MapLocation>(context, map, clusterManager),
    ClusterItemSelectedListener<d_2> {

    private val iconGenerator: b_2 = b_2(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val colorNormal: Int = g1.a_2.c(context, R.color.colorTextDark)


    /**
     * A group is drawn as a cluster only when a() is above 1. Otherwise it is drawn as a single
     * item marker.
     */
    override fun shouldRenderAsCluster(cluster: za.a_2<MapLocation>): Boolean {
        return cluster.a() > 1
    }

    /**
     * Every cluster gets the same colour whatever its size. clusterSize is ignored.
     */
    override fun getColor(clusterSize: Int): Int {
        return colorNormal
    }

    override fun onBeforeClusterRendered(
        cluster: za.a_2<MapLocation>, markerOptions: e_2
    ) {
        // One iconGenerator serves both clusters and items. Each path calls e(null) and g() with a
        // newly inflated view before producing a bitmap, so nothing carries over from the previous
        // icon.
        iconGenerator.e(null)

        val binding = ViewClusterBinding.inflate(inflater, null, false)

        iconGenerator.g(binding.root)

        // The text is the number itself; for example, a() of 12 gives "12".
        val icon: Bitmap = iconGenerator.d(cluster.a().toString())

        markerOptions.c0(context.getString(R.string.label_cluster, cluster.a()))
        markerOptions.W(l6.c_2.a(icon))
    }

    override fun onBeforeClusterItemRendered(
        item: MapLocation, markerOptions: e_2
    ) {
        val icon: Bitmap = generateIcon(item)
        markerOptions.c0(item.title)
        markerOptions.i(
            context.getString(
                R.string.label_marker, item.name, item.distance, item.shopOpenDescription
            )
        )
        markerOptions.W(l6.c_2.a(icon))
    }

    /**
     * Rebuilds the icon with generateIcon so a selected marker looks the same as one rendered
     * selected from the start.
     */
    override fun onClusterItemSelectedChanged(item: MapLocation, marker: d_2) {
        marker.f(l6.c_2.a(generateIcon(item)))
    }

    /**
     * This method can be used for both BeforeClusterItemRendered & onClusterItemSelectedChanged
     * to maintain consistent displayed icons.
     */
    private fun generateIcon(item: MapLocation): Bitmap {
        iconGenerator.e(null)

        val binding = ViewMapIconBinding.inflate(inflater, null, false)

        binding.imageIcon.setImageDrawable(
            g.a_2.b(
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

        iconGenerator.g(binding.root)

        return iconGenerator.c()
    }

}
