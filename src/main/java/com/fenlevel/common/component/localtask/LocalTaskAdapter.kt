/*
 * Adapts an array of local task cards to a RecyclerView and binds each card according to its
 * display type. Assigning items replaces the array and redraws every row. CUSTOM cards take their
 * image, text, background colour and link from the item. LOYALTY_BALANCE cards read the current
 * details from the shared MyPlusViewModel and embed a tinted logo drawable in the title through an
 * HTML image getter. bind first clears the click listener, and recycle cancels the card's Glide
 * image load.
 */
package com.fenlevel.common.component.localtask

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemLocalTaskBinding
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.getBackgroundColor
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getHighlightColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.LocalTaskItem
import com.fenlevel.shared.plus.model.MyPlusDetails

class LocalTaskAdapter(var plusViewModel: MyPlusViewModel) : RecyclerView.Adapter<LocalTaskAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, so all rows rebind even when only one item
     * differs.
     */
    var items = arrayOf<LocalTaskItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ComponentItemLocalTaskBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        // Each holder keeps the view model the adapter holds at creation time; reassigning
        // plusViewModel later affects only holders created afterwards.
        return ViewHolder(binding, plusViewModel)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
    }

    class ViewHolder(
        private val binding: ComponentItemLocalTaskBinding,
        private val plusViewModel: MyPlusViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun bindCustomItem(item: LocalTaskItem) {
            // With an image, it is loaded with a colorLoading placeholder, described and shown;
            // without one, the view is hidden.
            item.image?.let {
                Glide.with(binding.root)
                    .load(it.url)
                    .placeholder(ColorDrawable(binding.context
                        .getColor(R.color.colorLoading)))
                    .into(binding.image)

                binding.image.contentDescription = it.altText
                binding.image.isVisible = true
            } ?: kotlin.run {
                binding.image.isVisible = false
            }

            binding.textTitle.text = item.title
            binding.textBody.text = item.body

            // Holders are reused, so the background is reset first; otherwise a previous card's
            // colour would remain when this item's colour is null or blank.
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            item.backgroundColor?.let {
                // A blank colour leaves the background transparent. Other values are parsed with
                // transparent passed as the fallback.
                if (it.isBlank()) {
                    return@let
                }

                binding.root.setBackgroundColor(ColorUtils.parseColorSafely(binding.root.context, it, android.R.color.transparent))
            }

            // A listener is set only when there is a link; bind has already cleared any earlier
            // one.
            item.link?.let {
                binding.root.setOnClickListener { _ ->
                    binding.findNavController().safeNavigate(it)
                }
            }
        }

        private fun bindLoyaltyBalanceItem(item: LocalTaskItem) {
            // This is null when the view model holds no value or no data, and the null is passed
            // to the colour and logo helpers as it is.
            val myPlusDetails: MyPlusDetails? = plusViewModel.myplusDetails.value?.data()
            binding.root.setBackgroundColor(getBackgroundColor(myPlusDetails, binding.context))

            // The [loyaltyname] token becomes an img tag whose src is the value from getPlusLogo.
            // The image getter below parses that src with toInt, so it must be a drawable resource
            // id.
            val title = item.title
                .replace("[loyaltyname]", "<img src=\"${getPlusLogo(myPlusDetails)}\">")

            binding.textTitle.text = Html.fromHtml(
                title.toString(),
                Html.FROM_HTML_MODE_LEGACY,
                { source ->
                    // The img src is a drawable resource id
                    ContextCompat.getDrawable(
                        binding.context,
                        source!!.toInt()
                    )!!.apply {
                        // Html drawables need explicit bounds to take up space; the drawable's
                        // intrinsic size is used and then tinted with the highlight colour.
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        setTint(getHighlightColor(myPlusDetails, binding.context))
                    }
                },
                null
            )
            binding.textBody.text = item.body

            // Loyalty cards always show the stamp image. Their background comes from the plus
            // details, not from the item.
            binding.image.setImageResource(R.drawable.img_loyalty_stamp)
            binding.image.isVisible = true
        }

        fun bind(item: LocalTaskItem) {
            // Clearing the listener first stops a card without a link, or a loyalty card, from
            // keeping the previous item's navigation.
            binding.root.setOnClickListener(null)
            when (item.type) {
                LocalTaskItem.DisplayType.CUSTOM -> bindCustomItem(item)
                LocalTaskItem.DisplayType.LOYALTY_BALANCE -> bindLoyaltyBalanceItem(item)
            }
        }

        fun recycle() {
            // Cancels any pending load for the card image and clears it before the view is reused.
            Glide.with(binding.root).clear(binding.image)
        }
    }
}
