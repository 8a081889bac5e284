/*
 * Shows the empty wish list message: an info line with an inline wishlist icon, a title, and a
 * button that opens the explore screen. Both bind paths end in bind(isPlural), and the
 * component-based bind ignores its arguments and always uses the singular title. Every bind
 * replaces the text and the click listener, so recycle has nothing to undo.
 */
package com.fenlevel.common.component.standard

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentWishlistEmptyBinding
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.span.replaceWithDrawable
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.StandardComponent

class WishListEmptyViewHolder(private val binding: ComponentWishlistEmptyBinding) :
    ComponentViewHolder<StandardComponent>(binding.root) {

    override fun recycle() {
        //Do nothing
    }

    override fun bind(
        component: StandardComponent,
        showAll: Boolean,
        navController: NavController
    ) {
        // The component, showAll and passed NavController are not used here, and the singular
        // title is always shown.
        bind(false)
    }

    fun bind(isPlural: Boolean) {
        val builder = SpannableStringBuilder()
        builder.append(binding.context.getString(R.string.info_how_to_save_item))
        // The token ":ic-wishlist:" is passed to replaceWithDrawable along with the
        // absent-wishlist drawable and the TextView's text size in pixels, so the inline icon is
        // sized to the surrounding text.
        builder.replaceWithDrawable(
            binding.context,
            ":ic-wishlist:",
            R.drawable.ic_wishlist_absent,
            binding.textNoItemsInfo.textSize.toInt()
        )
        // SpannedString takes an immutable copy of the built text.
        binding.textNoItemsInfo.text = SpannedString(builder)
        binding.textNoItems.text = if (isPlural) {
            binding.context.getString(R.string.title_no_items_saved_plural_list)
        } else {
            binding.context.getString(R.string.title_no_items_saved)
        }
        binding.buttonStartBrowsing.setOnClickListener {
            // Navigation uses the controller found from the binding, not one supplied by a caller.
            binding.findNavController().safeNavigate(R.id.fragment_explore)
        }
    }

    companion object {

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): WishListEmptyViewHolder {
            return WishListEmptyViewHolder(
                ComponentWishlistEmptyBinding.inflate(
                    inflater,
                    root,
                    attachToRoot
                )
            )
        }
    }
}
