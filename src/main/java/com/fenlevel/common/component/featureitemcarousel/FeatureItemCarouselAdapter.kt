/*
 * Feeds the items of a FeatureItemCarouselComponent into a RecyclerView, one
 * FeatureItemCarouselItemViewHolder per item. The item array starts as a copy of the component's
 * list. Replacing the array redraws every row, while setting itemCtaSuccesses redraws only the
 * rows whose key, from component.itemKey, is in the new set. Binding gives each holder its item,
 * that key, and whether the key has succeeded. Recycling a row clears its image load.
 */
package com.fenlevel.common.component.featureitemcarousel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.ComponentItemFeatureItemCarouselBinding
import com.fenlevel.common.extension.itemKey
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.shared.model.FeatureItem
import com.fenlevel.shared.model.FeatureItemCarouselComponent

class FeatureItemCarouselAdapter(
    private val component: FeatureItemCarouselComponent,
    private val callToActionListener: CallToActionListener
) : RecyclerView.Adapter<FeatureItemCarouselItemViewHolder>() {
    /**
     * Only assigning a new array notifies the list. Changing elements of the current array in
     * place triggers no redraw.
     */
    var items: Array<FeatureItem> = component.items.toTypedArray()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Stores the set of ctaSourceKeys that have had a successful cta result.
     */
    var itemCtaSuccesses: Set<String> = emptySet()
        set(value) {
            field = value
            // Refreshes only the rows whose key is in the new set. For example, with items A, B
            // and C and the set {key of B}, only index 1 is notified.
            items.forEachIndexed { index, featureItem ->
                if (value.contains(component.itemKey(featureItem)))
                    notifyItemChanged(index)
            }
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeatureItemCarouselItemViewHolder, position: Int) {
        // Positions outside the array leave the holder as it was, instead of throwing.
        if (position in 0 until items.size) {
            items[position].also { item ->
                val ctaSourceKey = component.itemKey(item)
                holder.bind(
                    item = item,
                    ctaSuccess = itemCtaSuccesses.contains(ctaSourceKey),
                    ctaSourceKey = ctaSourceKey
                )
            }
        }
    }

    /**
     * Every holder shares the adapter's listener and the FeatureFlagManager singleton. The row is
     * inflated without attaching, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureItemCarouselItemViewHolder =
        FeatureItemCarouselItemViewHolder(
            binding = ComponentItemFeatureItemCarouselBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            callToActionListener = callToActionListener,
            featureFlagManager = FeatureFlagManager.getInstance()
        )

    override fun onViewRecycled(holder: FeatureItemCarouselItemViewHolder) {
        holder.recycle()
    }
}
