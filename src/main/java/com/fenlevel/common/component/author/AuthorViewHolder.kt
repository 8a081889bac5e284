/*
 * Shows an author component: a title, a description, a profile button that navigates to the
 * component's link, and an author image that Glide loads. recycle cancels that image load.
 */
package com.fenlevel.common.component.author

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.component.ComponentViewHolder
import com.fenlevel.common.databinding.ComponentAuthorBinding
import com.fenlevel.common.extension.context
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.AuthorComponent

class AuthorViewHolder(
    private val binding: ComponentAuthorBinding
) : ComponentViewHolder<AuthorComponent>(binding.root) {

    companion object {
        /**
         * attachToRoot defaults to false because RecyclerView attaches item views itself.
         */
        fun inflateAndCreate(
            root: ViewGroup,
            attachToRoot: Boolean = false,
            layoutInflater: LayoutInflater = LayoutInflater.from(root.context)
        ) = AuthorViewHolder(
            binding = ComponentAuthorBinding.inflate(layoutInflater, root, attachToRoot)
        )
    }

    override fun bind(
        component: AuthorComponent,
        isSignedIn: Boolean,
        navController: NavController
    ) {
        with(binding) {
            textTitle.text = component.title
            buttonProfile.text = component.link.text
            buttonProfile.setOnClickListener {
                // The listener is replaced on every bind, so a rebound holder navigates to its
                // current component's link.
                navController.safeNavigate(component.link)
            }
            textDescription.text = component.text
            // The loading color fills the image view while the request is in progress.
            Glide.with(binding.root)
                .load(component.authorImage.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(imageAuthor)
            imageAuthor.contentDescription = component.authorImage.altText
        }
    }

    override fun recycle() {
        // Clearing the request keeps a slow load from landing in this image view after the holder
        // is rebound to another author.
        Glide.with(binding.root).clear(binding.imageAuthor)
    }
}
