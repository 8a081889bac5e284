/*
 * Bottom sheet that shows the payment methods passed in its navigation arguments, marks the one
 * given there, and returns the user's pick. Tapping an option posts it as a fragment result under
 * "select_payment_method" and closes the sheet, so the screen that opened it must listen for that
 * key. The header row opens the add-card screen instead. The view binding exists only between
 * onCreateView and onDestroyView, and reading it outside that window throws.
 */
package com.fenlevel.feature.basket.checkout.paymentmethod.chooser

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.extension.toSelectedPaymentMethod
import com.fenlevel.common.util.trackScreen
import com.fenlevel.feature.basket.databinding.FragmentPaymentMethodChooserBinding
import com.fenlevel.navigation.basket.PaymentMethodOption
import com.fenlevel.navigation.extension.safeNavigate

class PaymentMethodChooserFragment : BottomSheetDialogFragment() {

  private val args: PaymentMethodChooserFragmentArgs by navArgs()

  private var _binding: FragmentPaymentMethodChooserBinding? = null
  private val binding: FragmentPaymentMethodChooserBinding
    get() = _binding ?: throw IllegalStateException("Calling binding outside lifecycle")

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentPaymentMethodChooserBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    // Drops the binding so the destroyed view is not kept alive while the fragment object lives
    // on.
    _binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    trackScreen("native_checkout_payment_picker")
  }

  override fun onStart() {
    super.onStart()
    // BottomSheetBehavior.from throws unless this parent view carries the bottom sheet behavior.
    // Setting STATE_EXPANDED opens the sheet at full height instead of its collapsed peek height.
    val view = binding.root.parent as View
    BottomSheetBehavior.from(view).state = BottomSheetBehavior.STATE_EXPANDED
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.addPaymentCardHeader.root.setOnClickListener {
      addPaymentCard()
    }

    val adapter = PaymentMethodChooserAdapter { updatePaymentMethod(it) }.apply {
      // Set before submitList so that the first bind already shows the selection passed in.
      selectedPaymentMethod = args.selectedPaymentMethod
    }
    binding.recyclerPaymentMethods.adapter = adapter

    // Limit the list to two thirds of the display height
    binding.recyclerPaymentMethods.updateLayoutParams<ViewGroup.LayoutParams> {
      height = recyclerHeightForDisplay
    }

    adapter.submitList(args.allPaymentMethodOptions.paymentMethodOptions)
  }

  private val recyclerHeightForDisplay: Int
    get() = (Resources.getSystem().displayMetrics.heightPixels.toFloat() / 3 * 2).toInt()

  private fun addPaymentCard() {
    findNavController()
        .safeNavigate(PaymentMethodChooserFragmentDirections.actionToAddPaymentCard())
  }

  private fun updatePaymentMethod(option: PaymentMethodOption) {
    // The opener receives the converted SelectedPaymentMethod, not the PaymentMethodOption itself.
    setFragmentResult(
        "select_payment_method",
        bundleOf("selected_payment_method" to option.toSelectedPaymentMethod())
    )
    findNavController().popBackStack()
  }
}
