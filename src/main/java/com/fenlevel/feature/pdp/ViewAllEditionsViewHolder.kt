/*
 * Shows a button that navigates to the book's canonical search link. The companion builds the
 * holder by inflating ItemViewAllEditionsBinding.
 */
package com.fenlevel.feature.pdp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.feature.pdp.databinding.ItemViewAllEditionsBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Link

@OpenForTesting
class ViewAllEditionsViewHolder constructor(private val binding: ItemViewAllEditionsBinding) :
    RecyclerView.ViewHolder(binding.root) {
    //region Region - [ Public Functions ]
    fun bind(book: Book, navController: NavController) {
        // Returns before touching the button when the book has no canonical search link.
        val canonicalSearchLink = book.canonicalSearchLink ?: return
        binding.button.text = canonicalSearchLink.text
        binding.button.setOnClickListener {
            // Only appUrl is used for navigation here, so the Link text is left empty.
            navController.safeNavigate(
                Link(
                    appUrl = canonicalSearchLink.link,
                    text = ""
                )
            )
        }
    }
    //endregion

    companion object {
        /**
         * attachToRoot defaults to false because RecyclerView attaches item views itself. The
         * inflater defaults to the one from root's context.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): ViewAllEditionsViewHolder {

            val binding = ItemViewAllEditionsBinding.inflate(inflater, root, attachToRoot)
            return ViewAllEditionsViewHolder(binding)
        }
    }
}
