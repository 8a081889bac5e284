/*
 * Shows one button for each CategoryItem in a RecyclerView. Setting models replaces the whole list
 * and redraws every row. Every row uses the same holder. Tapping a button adds the item's
 * navigation id and screen title to its link's app URL as query parameters, then navigates to that
 * link.
 */
package com.fenlevel.feature.browse.category

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.findNavController
import com.fenlevel.feature.browse.databinding.ItemCategoryBinding
import com.fenlevel.navigation.extension.safeNavigate

internal class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var models: List<CategoryItem> = emptyList()
    set(value) {
      field = value
      // Every assignment rebinds all rows, even when only one item changed.
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int = models.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only one holder type is ever created, so no other branch is needed.
    when (holder) {
      is CategoryAdapter.SectionTitleViewHolder -> holder.bind(models[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view =
        ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SectionTitleViewHolder(view)
  }

  class SectionTitleViewHolder(private val binding: ItemCategoryBinding) :
      RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CategoryItem) {
      binding.buttonCategory.text = item.title

      binding.buttonCategory.setOnClickListener {
        val appUrlWithQueryParams =
            Uri.parse(item.link.appUrl)
                .buildUpon()
                .appendQueryParameter("navigationItemId", item.navigationItemId.toString())
                .appendQueryParameter("screenTitle", item.link.destinationTitle)
                .build()
                .toString()

        // Only appUrl changes, so the item's other link fields carry over to the destination.
        val newDestination = item.link.copy(appUrl = appUrlWithQueryParams)
        binding.findNavController().safeNavigate(newDestination)
      }
    }
  }
}
