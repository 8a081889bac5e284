package com.fenlevel.common.component.bannercarousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import com.fenlevel.common.databinding.ItemBannerCarouselImageBinding
import com.fenlevel.shared.model.BannerCarouselItem

/**
 * Feeds the carousel pages. Every page shares the one NavController passed in here.
 */
class BannerCarouselAdapter(
    private val navController: NavController
) : RecyclerView.Adapter<BannerCarouselItemViewHolder>() {

    /**
     * Starts empty, so the pager shows no pages until items are assigned.
     */
    var items: Array<BannerCarouselItem> = listOf<BannerCarouselItem>().toTypedArray()
        set(value) {
            field = value
            // Every assignment rebinds all pages, since there is no diffing against the old array.
            notifyDataSetChanged()
        }

    /**
     * Returns the size of the dataset.
     *
     * @return Int The size of the dataset.
     */
    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Called on each view, provides the data at this position.
     *
     * @param holder The BannerCarouselItemViewHolder.
     * @param position The position within the set.
     */
    override fun onBindViewHolder(holder: BannerCarouselItemViewHolder, position: Int) {
        // The tag looks like "BannerCarouselItemViewHolder[2]". BannerCarouselViewHolder looks up
        // this exact string to move accessibility focus, so both formats must stay in step.
        holder.itemView.tag = BannerCarouselItemViewHolder::class.simpleName + "[$position]"
        holder.bind(items[position])
    }

    /**
     * Creates new views, called by the layout manager.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return BannerCarouselItemViewHolder A new BannerCarouselItemViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCarouselItemViewHolder {
        return BannerCarouselItemViewHolder(
            ItemBannerCarouselImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            navController
        )
    }

    /**
     * Called by the RecyclerView when a view is recycled.
     *
     * @param holder The holder that is recycled.
     */
    override fun onViewRecycled(holder: BannerCarouselItemViewHolder) {
        // Releases this page's Glide load when the pager recycles it.
        holder.recycle()
    }
}
