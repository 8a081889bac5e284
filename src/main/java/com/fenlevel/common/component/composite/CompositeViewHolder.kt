/*
 * Binds a composite component: a title, an optional link button and a horizontal nested list of
 * its items driven by CompositeAdapter. Each bind builds a fresh layout manager and adapter and
 * attaches an item decoration. recycle detaches that decoration and empties the adapter so the
 * holder can be bound again without stacking offsets. setViewPool lets an outer list share one
 * recycled pool with the nested list.
 */
package com.fenlevel.common.component.composite

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentCompositeBinding
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.context
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.CompositeComponent

class CompositeViewHolder(private val binding: ComponentCompositeBinding) :
    ComponentViewHolder<CompositeComponent>(binding.root) {
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: CompositeAdapter

    override fun recycle() {
        // RecyclerView adds up the offsets of every decoration it holds, so removing this one
        // keeps the next bind's addItemDecoration from doubling the 8dp gaps.
        binding.recyclerItems.removeItemDecoration(itemDecorator)
        viewAdapter.items = arrayOf()
    }

    override fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.recyclerItems.setRecycledViewPool(viewPool)
    }

    override fun bind(component: CompositeComponent, sponsored: Boolean, navController: NavController) {
        binding.textTitle.text = component.title

        component.link.let { link ->
            if (null == link) {
                binding.buttonLink.visibility = View.GONE
            } else {
                binding.buttonLink.visibility = View.VISIBLE
                binding.buttonLink.text = link.text
                binding.buttonLink.setOnClickListener {
                    navController.safeNavigate(link)
                }
            }
        }

        viewManager = LinearLayoutManager(binding.context, RecyclerView.HORIZONTAL, false)
        viewAdapter = CompositeAdapter().also {
            it.items = component.items.toTypedArray()
        }

        binding.recyclerItems.apply {
            // Fixed size tells the list that changes to the adapter's contents do not alter the
            // list's own dimensions.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            addItemDecoration(itemDecorator)
        }
    }

    private val itemDecorator = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item gets an 8dp gap on its left and above it, including the first item.
            outRect.left = binding.context.dpToPx(8)
            outRect.top = binding.context.dpToPx(8)
        }
    }

    companion object {
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): CompositeViewHolder {
            val binding = ComponentCompositeBinding.inflate(inflater, root, attachToRoot)
            return CompositeViewHolder(binding)
        }
    }
}
