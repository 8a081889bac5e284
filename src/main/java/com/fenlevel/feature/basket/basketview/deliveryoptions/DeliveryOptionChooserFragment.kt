/*
 * Shows the basket's delivery options in a bottom sheet and sends the one the user taps back to
 * the previous screen. The options and the preselected category id arrive as navigation arguments.
 * The options go into the view model, whose LiveData feeds the adapter. A tap sets a fragment
 * result that holds only the option's category id, then closes the sheet. The view binding exists
 * only between onCreateView and onDestroyView, so anything that uses it has to run inside that
 * window.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.util.trackScreen
import com.fenlevel.feature.basket.databinding.FragmentDeliveryoptionsChooserBinding
import com.fenlevel.shared.basket.model.BasketDeliveryOption

/**
 * When factoryProducer is null, viewModels falls back to the fragment's default view model
 * factory, so this parameter only matters when a caller supplies its own factory.
 */
class DeliveryOptionChooserFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : BottomSheetDialogFragment() {

    private val args: DeliveryOptionChooserFragmentArgs by navArgs()
    private val viewModel: DeliveryOptionChooserViewModel by viewModels(
        factoryProducer = factoryProducer
    )

    private var _binding: FragmentDeliveryoptionsChooserBinding? = null
    /**
     * This throws outside the view lifecycle, so onStart and onViewCreated depend on onCreateView
     * having already set the binding.
     */
    private val binding get() = _binding ?: throw IllegalStateException("Calling binding outside lifecycle")

    private val recyclerHeightForDisplay: Int
        get() {
            // This is two thirds of the physical screen height taken from the system resources,
            // not from the window. For example, a 2400 px screen gives 2400 / 3 * 2 = 1600 px.
            return (Resources.getSystem().displayMetrics.heightPixels / 3f * 2f).toInt()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryoptionsChooserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("native_checkout_delivery_options")
    }

    override fun onStart() {
        super.onStart()
        // The bottom sheet container is the parent of the inflated root. BottomSheetBehavior.from
        // throws if that view's layout params do not carry a BottomSheetBehavior.
        val parent = binding.root.parent as View
        BottomSheetBehavior
            .from(parent)
            .state = BottomSheetBehavior.STATE_EXPANDED      //show the bottom sheet fully expanded
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deliveryOptionChooserAdapter = DeliveryOptionChooserAdapter { deliveryOption: BasketDeliveryOption ->
            updateDeliveryOption(deliveryOption)
        }
        // The selection is set before any list is submitted. When the caller passed no id, it is
        // -1 from the args default.
        deliveryOptionChooserAdapter.selectedDeliveryOptionCategoryId = args.selectedDeliveryOptionCategoryId
        // This runs on every view creation, so after a rotation the same arguments overwrite the
        // value the view model already holds.
        viewModel.updateAvailableDeliveryOptions(args.basketDeliveryOptions)
        binding.recyclerDeliveryOptions.adapter = deliveryOptionChooserAdapter
        // Giving the list a fixed height keeps a long list from pushing the sheet past the screen.
        binding.recyclerDeliveryOptions.layoutParams = binding.recyclerDeliveryOptions.layoutParams.apply {
            height = recyclerHeightForDisplay
        }
        observeDeliveryOptions(deliveryOptionChooserAdapter)
    }
    private fun observeDeliveryOptions(adapter: DeliveryOptionChooserAdapter) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the adapter never receives lists after _binding is cleared.
        viewModel.deliveryOptions.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

    }

    private fun updateDeliveryOption(deliveryOption: BasketDeliveryOption) {
        // The result key and the "option_category_id" bundle key must match what the listening
        // screen reads. Only the category id is returned, not the whole option.
        setFragmentResult(
            "select_delivery_option",
            bundleOf(
                "option_category_id" to deliveryOption.deliveryOptionCategoryId
            )
        )
        // The result is set before leaving, so the listener receives it once the previous
        // destination is started again.
        findNavController().navigateUp()
    }


}
