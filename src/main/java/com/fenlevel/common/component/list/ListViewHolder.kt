/*
 * Builds a titled section whose rows are plain views stacked in a linear container rather than
 * recycled list items. bind sets the title, its separator and an optional see-all button, then
 * inflates one row per item and appends it. Each row gets its title, an accessibility delegate, a
 * click handler that records analytics and then navigates to the item link, and an optional icon
 * loaded by Glide. bind only appends rows and recycle removes them, so recycle has to run before
 * the holder is bound again or the previous component's rows stay in the container.
 */
package com.fenlevel.common.component.list

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentItemListBinding
import com.fenlevel.common.databinding.ComponentListBinding
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.ListComponent
import com.fenlevel.shared.model.ListItem

class ListViewHolder(
    private val binding: ComponentListBinding,
    private val context: Context
) : ComponentViewHolder<ListComponent>(binding.root) {

    companion object {
        /**
         * Inflates the section layout and attaches it to root only when attachToRoot is true. The
         * holder is given root's context, which the row click handlers later pass to
         * AnalyticsManager.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): ListViewHolder {
            val binding = ComponentListBinding.inflate(inflater, root, attachToRoot)

            return ListViewHolder(binding, root.context)
        }
    }

    override fun recycle() {
        // Removes every row view that bind appended.
        binding.linearSubgenre.removeAllViews()
    }

    override fun bind(component: ListComponent, isFreeTrialActive: Boolean, navController: NavController) {
        binding.textTitle.text = component.title
        // An empty title hides both the title text and its separator.
        binding.textTitle.isVisible = component.title.isNotEmpty()
        binding.viewSeparatorTitle.isVisible = component.title.isNotEmpty()

        val link = component.link
        if (link != null) {
            binding.buttonSeeAll.isVisible = true
            binding.buttonSeeAll.text = link.text
            // The listener captures this call's navController and link, so a later bind replaces
            // both.
            binding.buttonSeeAll.setOnClickListener {
                navController.safeNavigate(link)
            }
        } else {
            binding.buttonSeeAll.isVisible = false
        }

        val inflater = LayoutInflater.from(binding.context)
        val count = component.items.count()

        // Only the last row hides its divider. With 3 items, count is 3 and index 2 equals count -
        // 1, so rows 0 and 1 keep their dividers and row 2 drops it. An empty item list adds no
        // rows.
        component.items.forEachIndexed { index, item ->
            val itemView = createListItems(item, inflater, index == count -1)
            binding.linearSubgenre.addView(itemView)
        }
    }

    private fun createListItems(item: ListItem, inflater: LayoutInflater, hideDivider: Boolean): View {
        // Passing the container as parent lets the row's layout params resolve; the row is not
        // attached here because bind adds it itself.
        val itemBinding = ComponentItemListBinding.inflate(inflater,
            binding.linearSubgenre, false)

        itemBinding.textTitle.text = item.title

        // Accessibility services announce each row as a Button, described by the item title.
        ViewCompat.setAccessibilityDelegate(itemBinding.root, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
                info.contentDescription = item.title
            }
        })

        // The title and app URL are tracked before navigating. The nav controller is looked up
        // from the row view, not taken from the one passed to bind.
        itemBinding.root.setOnClickListener {
            AnalyticsManager.getInstance(context).trackListItemClick(item.title, item.link.appUrl)
            itemBinding.findNavController().safeNavigate(item.link)
        }

        val linkIcon = item.icon
        itemBinding.viewDivider.isVisible = !hideDivider

        if (linkIcon != null) {
            itemBinding.imageIcon.isVisible = true

            // The request is tied to the holder's root view, and a colorLoading fill shows until
            // the icon arrives.
            Glide.with(binding.root)
                .load(linkIcon.url)
                .placeholder(ColorDrawable(itemBinding.context
                    .getColor(R.color.colorLoading)))
                .into(itemBinding.imageIcon)

            itemBinding.imageIcon.contentDescription = linkIcon.altText
        } else {
            itemBinding.imageIcon.isVisible = false
        }

        return itemBinding.root
    }
}
