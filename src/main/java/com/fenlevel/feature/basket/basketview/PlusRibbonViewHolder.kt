/*
 * Shows a ribbon row whose hint text is split around a marker word, with the logo image placed
 * between the two halves. Its background color and logo drawable follow the given Plus details.
 * Each bind sets every view it touches in both branches, so a reused holder keeps nothing from an
 * earlier item.
 */
package com.fenlevel.feature.basket.basketview

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.fenlevel.common.extension.getBackgroundColor
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.feature.basket.databinding.ItemPlusRibbonBinding
import com.fenlevel.shared.plus.model.MyPlusDetails

internal class PlusRibbonViewHolder(
    private val binding: ItemPlusRibbonBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun bindHintText(hint: String) {
        // The split is case-sensitive. For example, "Earn 2 plus stamps" gives ["Earn 2 ", "
        // stamps"], so the logo shows between "Earn 2" and "stamps". No marker, or the marker
        // twice, gives a size other than 2, which hides the logo and the right label.
        val hintContents = hint.split(STYLED_PLUS_STRING)
        binding.textLabelLeft.text = hintContents[0].trim()

        if (hintContents.size == 2) {
            binding.imagePlusLogo.visibility = View.VISIBLE
            binding.textLabelRight.text = hintContents[1].trim()
            binding.textLabelRight.visibility = View.VISIBLE
        } else {
            binding.imagePlusLogo.visibility = View.GONE
            binding.textLabelRight.visibility = View.GONE
            // This is cleared so a recycled holder does not keep right-hand text from an earlier
            // bind.
            binding.textLabelRight.text = ""
        }
    }

    private fun bindPlusColors(plusDetails: MyPlusDetails?) {
        val backgroundColor = getBackgroundColor(plusDetails, binding.root.context)
        binding.root.setBackgroundColor(backgroundColor)
        binding.imagePlusLogo.setImageDrawable(
            AppCompatResources.getDrawable(binding.context, getPlusLogo(plusDetails))
        )
    }

    fun bind(displayData: PlusRibbonDisplayData) {
        bindHintText(displayData.plusStampsDisplayHint)
        bindPlusColors(displayData.plusDetails)
    }

    fun recycle() = Unit

    companion object {
        private const val STYLED_PLUS_STRING = "plus"
    }
}
