/*
 * Lists payment method options and marks the one currently selected. A tap first stores the tapped
 * option as the selection and then calls the owner's listener, so the highlight is already updated
 * when the owner reacts. Submitted lists are diffed through PaymentMethodDiffItemCallback, but a
 * change of selection rebinds every row.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.fenlevel.common.extension.toSelectedPaymentMethod
import com.fenlevel.feature.basket.databinding.ItemPaymentMethodBinding
import com.fenlevel.navigation.basket.PaymentMethodOption
import com.fenlevel.shared.payments.model.checkout.SelectedPaymentMethod

class PaymentMethodChooserAdapter(
    private val paymentMethodSelectedListener: (PaymentMethodOption) -> Unit
) : ListAdapter<PaymentMethodOption, PaymentMethodViewHolder>(PaymentMethodDiffItemCallback) {

  var selectedPaymentMethod: SelectedPaymentMethod? = null
    set(value) {
      field = value
      // Rebinds all rows because the positions of the old and new selected rows are not tracked.
      notifyDataSetChanged()
    }

  private val clickListener: (PaymentMethodOption) -> Unit = { paymentMethodOption ->
    selectedPaymentMethod = paymentMethodOption.toSelectedPaymentMethod()
    paymentMethodSelectedListener.invoke(paymentMethodOption)
  }

  override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
    // Each row is bound with both its own option and the current selection.
    holder.bind(getItem(position), selectedPaymentMethod)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
    return PaymentMethodViewHolder(
        ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        clickListener
    )
  }
}
