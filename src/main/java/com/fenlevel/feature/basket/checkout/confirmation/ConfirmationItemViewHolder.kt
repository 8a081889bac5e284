/*
 * Fills one confirmation row with the item's medium book cover, loaded through Glide into
 * imageItem with a loading-colour placeholder, and sets the image's alt text. The adapter calls
 * bind for each binding and recycle when the row is recycled, which clears the pending load.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemConfirmationItemBinding
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationItemSummary

class ConfirmationItemViewHolder(
    private val binding: ItemConfirmationItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The placeholder colour shows until the image arrives; a new load into the same view replaces
     * any earlier request.
     */
    private fun displayImage(image: Image) {
        Glide.with(binding.context)
            .load(image.url)
            .run { placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading))) }
            .into(binding.imageItem)
        // The description is set straight away, not when the image finishes loading, so it is
        // present even if the load fails.
        binding.imageItem.contentDescription = image.altText
    }

    fun bind(confirmationItem: OrderConfirmationItemSummary) {
        // Only the medium cover is shown; the row shows no other field of the item.
        displayImage(confirmationItem.bookCover.medium)
    }

    fun recycle() {
        // Cancels any pending load and clears imageItem, so the next bind starts from the
        // placeholder.
        Glide.with(binding.context).clear(binding.imageItem)
    }

}
