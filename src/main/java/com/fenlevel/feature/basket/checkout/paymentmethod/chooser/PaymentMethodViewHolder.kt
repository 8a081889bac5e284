/*
 * Shows one payment method row: an icon loaded through Glide, the name, a radio button marking the
 * current selection, and a click that hands the option to the caller's listener. bind sets every
 * part each time the holder is reused, and recycle cancels the image load when the row is
 * released.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.sameOption
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.ItemPaymentMethodBinding
import com.fenlevel.navigation.basket.PaymentMethodOption
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

class PaymentMethodViewHolder(
    private val binding: ItemPaymentMethodBinding,
    private val clickListener: (PaymentMethodOption) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(paymentMethodOption: PaymentMethodOption, selectedPaymentMethod: SelectedPaymentMethod?) {
        displayPaymentLogoMarkImage(paymentMethodOption.displayIcon)
        displayPaymentMethodName(paymentMethodOption.displayName)
        displaySelected(paymentMethodOption, selectedPaymentMethod)
        setClickable(paymentMethodOption)
    }

    fun recycle() {
        clearImage()
    }

    /**
     * With no icon, the image and its description are cleared too, because a reused holder would
     * otherwise keep the previous row's image. While a load is pending, the loading color is shown
     * as a placeholder.
     */
    private fun displayPaymentLogoMarkImage(logoMark: Image?) {
        if (logoMark != null) {
            Glide.with(binding.context)
                .load(logoMark.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.imageIcon)
            binding.imageIcon.contentDescription = logoMark.altText
        } else {
            clearImage()
            binding.imageIcon.contentDescription = null
        }
    }

    private fun displayPaymentMethodName(displayName: String?) {
        binding.textPaymentMethod.text = displayName
    }

    private fun displaySelected(
        paymentMethodOption: PaymentMethodOption,
        selectedPaymentMethod: SelectedPaymentMethod?
    ) {
        // With no selection, no row is checked. The radio is set on every bind, so a reused row
        // never carries over an old checked state.
        binding.radioIsSelected.isChecked =
            selectedPaymentMethod != null && paymentMethodOption.sameOption(selectedPaymentMethod)
    }

    private fun setClickable(paymentMethodOption: PaymentMethodOption) {
        // The listener is replaced on every bind, so it captures the option currently shown rather
        // than one from an earlier bind.
        binding.root.setOnClickListener {
            clickListener(paymentMethodOption)
        }
    }

    private fun clearImage() {
        Glide.with(binding.context)
            .clear(binding.imageIcon)
    }
}
