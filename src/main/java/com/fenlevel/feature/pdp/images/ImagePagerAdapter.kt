/*
 * Feeds a list of Images into a RecyclerView pager. Submitted lists are diffed with
 * ImagesDiffItemCallback. Each bound holder gets its own image, the NavController that opens the
 * gallery on tap, and a gallery model. Recycled holders are cleared so a reused view shows nothing
 * stale.
 */
package com.fenlevel.feature.pdp.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.navigation.NavController
import com.fenlevel.feature.pdp.databinding.ItemImageBinding
import com.fenlevel.navigation.pdp.ImageGalleryModel
import com.fenlevel.shared.book.model.Images

class ImagePagerAdapter(
    private val navController: NavController
) : ListAdapter<Images, ImagePagerViewHolder>(ImagesDiffItemCallback) {

    override fun onBindViewHolder(holder: ImagePagerViewHolder, position: Int) {
        val allImages = currentList
        // The model carries the full current list plus this position, so position 2 of five images
        // opens the gallery on the third image.
        val imageGalleryNavigationModel = ImageGalleryModel(allImages, position)
        holder.bind(allImages[position], imageGalleryNavigationModel, navController)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePagerViewHolder {
        return ImagePagerViewHolder(
            ItemImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onViewRecycled(holder: ImagePagerViewHolder) {
        holder.recycle()
    }
}
