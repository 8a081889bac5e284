/*
 * Renders an event section: a title, a link button and a horizontal RecyclerView of event cards
 * fed by EventAdapter. bind creates a new layout manager and adapter on each call and adds the
 * spacing decoration. recycle removes that decoration and empties the adapter, so the two calls
 * must alternate, starting with bind. The inner list can use a RecycledViewPool supplied from
 * outside.
 */
package com.fenlevel.common.component.event

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentEventBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.EventComponent

class EventViewHolder(
  private val binding: ComponentEventBinding
) : ComponentViewHolder<EventComponent>(binding.root) {

  private lateinit var viewManager: RecyclerView.LayoutManager
  private lateinit var viewAdapter: EventAdapter

  /**
   * viewAdapter is lateinit, so calling this before the first bind throws. Removing the decoration
   * here keeps the addItemDecoration call in bind from stacking duplicate offsets.
   */
  override fun recycle() {
    binding.recyclerItems.removeItemDecoration(itemDecorator)
    viewAdapter.items = emptyArray()
  }

  override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
    binding.recyclerItems.setRecycledViewPool(viewPool)
  }

  override fun bind(
    component: EventComponent,
    bindingNeedsUpdate: Boolean,
    navController: NavController
  ) {
    binding.textTitle.text = component.title
    binding.buttonLink.text = component.link.text
    binding.buttonLink.setOnClickListener {
      navController.safeNavigate(component.link)
    }

    viewManager = LinearLayoutManager(
      binding.context,
      LinearLayoutManager.HORIZONTAL,
      false
    )
    // component.items is converted with toTypedArray because EventAdapter.items takes an Array.
    viewAdapter = EventAdapter().also { it.items = component.items.toTypedArray() }
    binding.recyclerItems.apply {
      setHasFixedSize(true)
      layoutManager = viewManager
      adapter = viewAdapter
      addItemDecoration(itemDecorator)
    }
  }

  /**
   * Gives each event card 8dp of offset on the left and 12dp on top, converted to pixels on each
   * call. The right and bottom offsets stay 0.
   */
  private val itemDecorator = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      outRect.left = binding.context.dpToPx(8)
      outRect.top = binding.context.dpToPx(12)
    }
  }

  companion object {
    /**
     * attachToRoot defaults to false, because RecyclerView attaches holder views itself.
     */
    fun inflateAndCreate(
      root: ViewGroup,
      attachToRoot: Boolean = false,
      inflater: LayoutInflater = LayoutInflater.from(root.context)
    ): EventViewHolder {
      val binding = ComponentEventBinding.inflate(inflater, root, attachToRoot)
      return EventViewHolder(binding)
    }
  }
}
