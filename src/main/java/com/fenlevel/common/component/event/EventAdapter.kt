/*
 * Shows a list of event cards. The adapter holds an array of EventItem, inflates one card layout
 * per holder and binds the image, title, date with location, price and a click that navigates to
 * the item's link. Replacing the items rebinds the whole list, and a recycled holder cancels its
 * pending image load.
 */
package com.fenlevel.common.component.event

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ComponentItemEventBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.EventItem

class EventAdapter : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

  class ViewHolder(
    private val binding: ComponentItemEventBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every view is filled on each bind, so a reused holder keeps no text from a previous item.
     * The click listener is also replaced, so it captures this item's link.
     */
    fun bind(item: EventItem) {
      Glide.with(binding.root)
        .load(item.image.url)
        .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
        .into(binding.image)
      binding.image.contentDescription = item.image.altText

      binding.textTitle.text = item.title

      binding.textDateAndLocation.text = itemView.resources.getString(
        R.string.event_item_date_and_location,
        item.dateForDisplay,
        item.location
      )

      binding.textPrice.text = item.priceFormatted

      binding.root.setOnClickListener {
        binding.findNavController().safeNavigate(item.link)
      }
    }

    /**
     * Clears the Glide request for the image, so a load started for an earlier item does not fill
     * a recycled card.
     */
    fun recycle() {
      Glide.with(binding.root).clear(binding.image)
    }
  }

  /**
   * Any assignment, even of the same contents, calls notifyDataSetChanged and rebinds every
   * visible card.
   */
  var items: Array<EventItem> = emptyArray()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int = items.size

  /**
   * There is only one item type, and it is keyed by the layout resource ID rather than a small
   * constant.
   */
  override fun getItemViewType(position: Int): Int = R.layout.component_item_event

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) = holder.bind(items[position])

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    val binding = ComponentItemEventBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return ViewHolder(binding)
  }

  override fun onViewRecycled(holder: ViewHolder) = holder.recycle()
}
