/*
 * Binds one featured book into a row of the basket's list: cover image, title, author,
 * description, star rating, prices and three click targets. Because holders are reused across
 * items, every bind sets each view's text, visibility and listener on both branches, so no state
 * carries over from an earlier item. The add button first passes the item's isbn to
 * addToBasketListener and then passes the clicked view to dismissListener. The remove button only
 * dismisses, and tapping the row navigates to the item's link. recycle() cancels and clears the
 * Glide image load for the row.
 */
package com.fenlevel.feature.basket.basketview

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemBasketFeaturedBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.model.Image
import androidx.navigation.Navigation

internal class BasketItemFeaturedViewHolder(
    private val binding: ItemBasketFeaturedBinding,
    private val dismissListener: (View) -> Unit,
    private val addToBasketListener: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.textPriceRrp.apply {
            // The or-ing keeps the existing paint flags and adds strike-through once, here in
            // init, because the RRP view keeps it across every later bind.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun bind(
        component: FeaturedItemComponent,
    ) {
        displayImage(component.image)
        displayTextElements(component)
        binding.rating.rating = component.starRating
        displayPrices(component)

        configureClickHandling(component)
    }

    fun recycle() {
        // Clearing the request stops a slow load for an earlier item from landing in a reused row.
        Glide.with(binding.context).clear(binding.image)
    }

    private fun configureClickHandling(componentFeatured: FeaturedItemComponent) {
        componentFeatured.componentCallToAction
            .apply {
                // Inside apply, this is the possibly-null call to action, so the null test decides
                // whether the add button shows at all.
                if(this == null){
                    binding.buttonAdd.visibility = View.GONE
                    // This drops the listener from an earlier bind, so the hidden button keeps no
                    // reference to a previous item's isbn.
                    binding.buttonAdd.setOnClickListener(null)
                } else {
                    binding.buttonAdd.text = this.text
                    binding.buttonAdd.visibility = View.VISIBLE
                    binding.buttonAdd.setOnClickListener {
                        addToBasketListener.invoke(this.isbn)
                        dismissListener.invoke(it)
                    }
                }
            }

        binding.buttonRemove.setOnClickListener { view ->
            dismissListener.invoke(view)
        }

        itemView.setOnClickListener {
            // The controller is looked up from the row view at click time, not at bind time.
            Navigation.findNavController(itemView).safeNavigate(componentFeatured.link)
        }
    }

    private fun displayImage(image: Image) {
        // Solid loading-colour drawable applied to the image request
        Glide.with(binding.context)
            .load(image.url)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
        // The alt text is set on every bind, so a reused row never keeps the previous cover's
        // description.
        binding.image.contentDescription = image.altText
    }

    private fun displayPrices(componentFeatured: FeaturedItemComponent) {
        // The null-safe call with == true hides the price when it is null, empty or blank, for
        // example " " gives false, so the view goes GONE.
        if (componentFeatured.sellingPriceFormatted?.isNotBlank() == true) {
            binding.textPriceSelling.text = componentFeatured.sellingPriceFormatted
            binding.textPriceSelling.contentDescription =
                binding.context.getString(R.string.content_desc_price, componentFeatured.sellingPriceFormatted)
            binding.textPriceSelling.visibility = View.VISIBLE
        } else {
            binding.textPriceSelling.visibility = View.GONE
        }

        if (componentFeatured.rrpFormatted?.isNotBlank() == true) {
            binding.textPriceRrp.text = componentFeatured.rrpFormatted
            binding.textPriceRrp.contentDescription =
                binding.context.getString(R.string.content_desc_rrp, componentFeatured.rrpFormatted)
            binding.textPriceRrp.visibility = View.VISIBLE
        } else {
            binding.textPriceRrp.visibility = View.GONE
        }
    }

    private fun displayTextElements(componentFeatured: FeaturedItemComponent) {
        binding.textBookTitle.text = componentFeatured.title
        binding.textAuthor.text = componentFeatured.author
        binding.textDescription.text = componentFeatured.descriptionText
    }
}
