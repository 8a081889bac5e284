/*
 * Shows a review component as a title above a horizontal RecyclerView of review cards supplied by
 * ReviewAdapter. Each call to `bind` builds a new layout manager and adapter. It sets the items
 * and isbn before attaching the adapter, so cards are created with the right isbn, and then adds
 * the spacing decoration. `recycle` empties the adapter and removes that decoration again, so it
 * may only run after `bind` has initialised the adapter. `setViewPool` lets the inner list share
 * card views with other lists.
 */
package com.fenlevel.common.component.review

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentReviewBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.shared.model.ReviewComponent

class ReviewViewHolder(private val binding: ComponentReviewBinding) :
    ComponentViewHolder<ReviewComponent>(binding.root) {

    /**
     * These lateinit properties are assigned in `bind`. Calling `recycle` before any `bind` would
     * throw on the uninitialised adapter.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: ReviewAdapter

    /**
     * A single instance is kept so that `recycle` can remove the exact object `bind` added.
     */
    private val itemDecorator = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every card gets 8dp on its left and 12dp on top, the first card included.
            outRect.left = binding.context.dpToPx(8)
            outRect.top = binding.context.dpToPx(12)
        }
    }

    override fun recycle() {
        // The setter calls notifyDataSetChanged, so the inner list drops its cards.
        viewAdapter.items = arrayOf()
        // Without this, the next `bind` would add a second copy of the decoration and the spacing
        // would stack.
        binding.recyclerItems.removeItemDecoration(itemDecorator)
    }

    /**
     * A shared pool lets card views be reused across several review components.
     */
    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(component: ReviewComponent, isNested: Boolean, navController: NavController) {
        viewManager = LinearLayoutManager(binding.context, LinearLayoutManager.HORIZONTAL, false)
        viewAdapter = ReviewAdapter(component.displayType, navController)
        // The isbn must be set before the adapter is attached, because holders copy it when they
        // are created.
        viewAdapter.items = component.items.toTypedArray()
        viewAdapter.isbn = component.isbn

        binding.textTitle.text = component.title

        binding.recyclerItems.apply {
            // This tells the RecyclerView that adapter changes do not alter its own size.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            addItemDecoration(itemDecorator)
        }
    }

    companion object {

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ) =
            ReviewViewHolder(ComponentReviewBinding.inflate(inflater, root, attachToRoot))
    }
}
