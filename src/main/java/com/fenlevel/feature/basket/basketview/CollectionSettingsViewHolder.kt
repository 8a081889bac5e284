/*
 * Shows the collection shop row: either a prompt to pick a shop or the chosen shop's name and
 * address hint. The select button's handler is set once in the constructor and always navigates to
 * shop selection with selectShop = true, whatever is bound. bind switches icon tint, text colour
 * and button label between the primary-coloured prompt state and the dark-text shop state.
 */
package com.fenlevel.feature.basket.basketview

import android.content.res.ColorStateList
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemCollectionSettingsBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.shop.model.ShopSummary

class CollectionSettingsViewHolder(
    private val binding: ItemCollectionSettingsBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.buttonShopSelect.setOnClickListener {
            binding.findNavController().safeNavigate(
                BasketFragmentDirections.actionSelectShop(
                    selectShop = true,
                ),
            )
        }
    }

    fun bind(summary: ShopSummary?) {
        // With no shop, the first line is hidden and the second line carries the select hint
        // instead of an address.
        if (summary == null) {
            val colorPrimary = binding.context.getColor(R.color.colorPrimary)
            ImageViewCompat.setImageTintList(binding.imageIconShop, ColorStateList.valueOf(colorPrimary))
            binding.textLine1.visibility = View.GONE
            binding.textLine2.setText(R.string.hint_select_shop)
            binding.textLine2.setTextColor(colorPrimary)
            binding.buttonShopSelect.setText(R.string.action_select)
        } else {
            val colorTextDark = binding.context.getColor(R.color.colorTextDark)
            ImageViewCompat.setImageTintList(binding.imageIconShop, ColorStateList.valueOf(colorTextDark))
            binding.textLine1.text = summary.shopName
            binding.textLine1.visibility = View.VISIBLE
            binding.textLine2.text = summary.shopAddressHint
            binding.textLine2.setTextColor(colorTextDark)
            binding.buttonShopSelect.setText(R.string.action_change)
        }
    }

    fun recycle() {

    }
}
