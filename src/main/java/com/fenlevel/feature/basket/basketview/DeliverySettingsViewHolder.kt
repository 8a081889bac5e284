/*
 * Shows the delivery row: a delivery address, then a delivery option. Both select buttons just
 * invoke the handlers given to the constructor, wired once. bind has three states. With no
 * address, every delivery-option view is hidden. With an address but no option, a primary-coloured
 * select prompt shows. With both, the option's icon loads with Glide and its title and extra info
 * show. The no-option state and recycle both clear the Glide request on the postage icon.
 */
package com.fenlevel.feature.basket.basketview

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.addressHint
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.deliveryOptionTitle
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemDeliverySettingsBinding

class DeliverySettingsViewHolder(
    private val binding: ItemDeliverySettingsBinding,
    private val selectDeliveryAddressHandler: () -> Unit,
    private val selectDeliveryOptionHandler: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.buttonAddressSelect.setOnClickListener { selectDeliveryAddressHandler.invoke() }
        binding.buttonPostageSelect.setOnClickListener { selectDeliveryOptionHandler.invoke() }
    }

    private fun clearPostageIcon() {
        Glide.with(binding.context).clear(binding.imageIconPostage)
    }

    fun bind(displayData: DeliverySettingsDisplayData) {
        // Applied before the address check, so the button can be disabled in either address state.
        binding.buttonAddressSelect.isEnabled = displayData.enableChangeAddressButton
        val selectedDeliveryAddress = displayData.selectedDeliveryAddress
        val selectedBasketDeliveryOption = displayData.selectedBasketDeliveryOption
        val colorPrimary = binding.context.getColor(R.color.colorPrimary)
        val colorTextDark = binding.context.getColor(R.color.colorTextDark)

        // Without an address no option is shown, even when selectedBasketDeliveryOption is set.
        if (selectedDeliveryAddress == null) {
            ImageViewCompat.setImageTintList(binding.imageIconAddress, ColorStateList.valueOf(colorPrimary))
            binding.textAddress.setText(R.string.hint_select_address)
            binding.textAddress.setTextColor(colorPrimary)
            binding.buttonAddressSelect.setText(R.string.action_add)

            binding.groupBasketDeliveryOptions.visibility = View.GONE
            binding.groupBasketDeliveryOptionsText.visibility = View.GONE
            binding.textSelectPostage.visibility = View.GONE
        } else {
            ImageViewCompat.setImageTintList(binding.imageIconAddress, ColorStateList.valueOf(colorTextDark))
            binding.textAddress.text = selectedDeliveryAddress.addressHint()
            binding.textAddress.setTextColor(colorTextDark)
            binding.buttonAddressSelect.setText(R.string.action_change)

            binding.groupBasketDeliveryOptions.visibility = View.VISIBLE

            if (selectedBasketDeliveryOption == null) {
                // Clearing stops an earlier icon load from replacing the prompt. The texts are
                // blanked as well, since a reused holder may still show a previous option.
                clearPostageIcon()
                ImageViewCompat.setImageTintList(binding.imageIconPostage, ColorStateList.valueOf(colorPrimary))
                binding.textPostage.text = ""
                binding.textPostageHint.text = ""
                binding.textSelectPostage.setTextColor(colorPrimary)
                binding.groupBasketDeliveryOptionsText.visibility = View.GONE
                binding.textSelectPostage.visibility = View.VISIBLE
            } else {
                Glide.with(binding.context)
                    .load(selectedBasketDeliveryOption.deliveryOptionIcon.url)
                    .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                    .into(binding.imageIconPostage)

                // The placeholder and loaded icon keep their own colours, so any earlier tint is cleared.
                ImageViewCompat.setImageTintList(binding.imageIconPostage, null)
                binding.imageIconPostage.contentDescription = selectedBasketDeliveryOption.deliveryOptionIcon.altText
                binding.textPostage.text = selectedBasketDeliveryOption.deliveryOptionTitle()
                binding.textPostageHint.text = selectedBasketDeliveryOption.deliveryOptionDisplayExtraInfo
                binding.groupBasketDeliveryOptionsText.visibility = View.VISIBLE
                binding.textSelectPostage.visibility = View.GONE
            }
        }
    }

    /**
     * Only the postage icon is loaded with Glide in this holder, so it is the only view cleared.
     */
    fun recycle() {
        clearPostageIcon()
    }
}
