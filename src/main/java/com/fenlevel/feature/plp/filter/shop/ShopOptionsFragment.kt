/*
 * Bottom sheet with two shop choices, clearing the selection or choosing a different one, which
 * passes the pick to a view model scoped to the host activity. A tap only records the choice and
 * dismisses the sheet; onDestroyView then forwards it, so a sheet closed without a tap forwards
 * nothing.
 */
package com.fenlevel.feature.plp.filter.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.plp.R
import com.fenlevel.feature.plp.databinding.FragmentShopOptionsBinding

/**
 * A null factoryProducer leaves activityViewModels on the activity's default factory.
 */
class ShopOptionsFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
  BottomSheetDialogFragment() {
  private val binding by viewBinding(FragmentShopOptionsBinding::bind)
  /**
   * Activity scope lets this view model outlive the sheet.
   */
  private val viewModel: ShopOptionsViewModel by activityViewModels(factoryProducer = factoryProducer)

  // Chosen options, applied to the view model once the sheet's view is destroyed
  private var selection: Pair<Boolean, Boolean>? = null

  private fun applySelection(clearSelection: Boolean, chooseDifferent: Boolean) {
    selection = Pair(clearSelection, chooseDifferent)
    dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_shop_options, container, false)
  }

  override fun onDestroyView() {
    // Exactly one flag is true, as set by the two click handlers.
    selection?.let { (clearSelection, chooseDifferent) ->
      viewModel.applyOptions(clearSelection, chooseDifferent)
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      textClearSelection.setOnClickListener { applySelection(true, false) }
      textChooseDifferent.setOnClickListener { applySelection(false, true) }
    }
  }
}
