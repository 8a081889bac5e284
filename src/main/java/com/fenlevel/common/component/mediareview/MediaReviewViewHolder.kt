/*
 * Shows a media review component as a title above a container of quoted review rows, built by
 * inflating one child view per item rather than through a RecyclerView. `bind` clears the
 * container and then adds a freshly inflated row for each item, so rebinding a reused holder
 * replaces the previous rows instead of appending to them. The `inflateAndCreate` factory inflates
 * the outer layout and wraps it in a new holder.
 */
package com.fenlevel.common.component.mediareview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentItemMediaReviewBinding
import com.fenlevel.common.databinding.ComponentMediaReviewBinding
import com.fenlevel.common.extension.context
import com.fenlevel.shared.model.MediaReviewComponent
import com.fenlevel.shared.model.MediaReviewItem

class MediaReviewViewHolder(private val binding: ComponentMediaReviewBinding) :
    ComponentViewHolder<MediaReviewComponent>(binding.root) {

    override fun recycle() {
    }

    /**
     * Inflates with attachToRoot false so that `bind` controls when the row is added. The
     * container is passed only so the row gets the right layout params.
     */
    private fun createReviewView(reviewItem: MediaReviewItem, inflater: LayoutInflater): View {
        val itemBinding =
            ComponentItemMediaReviewBinding.inflate(inflater, binding.linearMediaReview, false)
        with(itemBinding) {
            // The description is wrapped through the quoted string resource; the author is shown
            // as given.
            textDescription.text = itemBinding.context.getString(R.string.quoted, reviewItem.reviewDescription)
            textReviewAuthor.text = reviewItem.author
        }
        return itemBinding.root
    }

    override fun bind(component: MediaReviewComponent, isNested: Boolean, navController: NavController) {
        val inflater = LayoutInflater.from(itemView.context)
        binding.textMediaReviewTitle.text = component.title
        // The holder is reused across components, so the old rows must be removed first or they
        // would stay above the new ones. An empty item list leaves only the title.
        binding.linearMediaReview.removeAllViews()
        component.items.forEach {
            val view = createReviewView(it, inflater)
            binding.linearMediaReview.addView(view)
        }
    }

    companion object {

        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ) =
            MediaReviewViewHolder(ComponentMediaReviewBinding.inflate(inflater, root, attachToRoot))
    }
}
