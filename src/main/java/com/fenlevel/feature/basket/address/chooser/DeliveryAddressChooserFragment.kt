/*
 * Bottom sheet that lets the user pick a delivery address or go on to add a new one. Navigation
 * arguments supply the address list and the preselected id. The list passes through the view
 * model, whose live data feeds the adapter; the id goes straight to the adapter. Picking an
 * address posts its id as the "select_address" fragment result and navigates up, while tapping the
 * header opens the add-address screen. The sheet is expanded on start, and its list is capped at
 * two thirds of the screen height.
 */
package com.fenlevel.feature.basket.address.chooser

import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.util.trackScreen
import com.fenlevel.feature.basket.databinding.FragmentDeliveryAddressChooserBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.payments.model.address.Address

/**
 * When factoryProducer is null, the view model is built with the default factory.
 */
class DeliveryAddressChooserFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : BottomSheetDialogFragment() {

    private var _binding: FragmentDeliveryAddressChooserBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException("Calling binding outside lifecycle")

    private val args: DeliveryAddressChooserFragmentArgs by navArgs()
    private val viewModel: DeliveryAddressChooserViewModel by viewModels(factoryProducer = factoryProducer)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryAddressChooserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("native_checkout_address_picker")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.createAddressHeader.root.setOnClickListener { addDeliveryAddress() }

        val adapter = DeliveryAddressChooserAdapter {
            updateDeliveryAddress(it)
        }
        // The selection is set before any list arrives, so the first bound rows already carry the
        // preselected id.
        adapter.selectedDeliveryAddressId = args.selectedAddressId

        viewModel.updateAvailableDeliveryAddresses(args.allAddresses.addresses)

        binding.recyclerDeliveryAddresses.adapter = adapter
        with(binding.recyclerDeliveryAddresses) {
            updateLayoutParams { height = recyclerHeightForDisplay }
        }

        observeDeliveryAddresses(adapter)
    }

    override fun onStart() {
        super.onStart()

        // The root's parent is the bottom sheet container; setting it expanded opens the sheet
        // fully rather than at its collapsed height.
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun observeDeliveryAddresses(adapter: DeliveryAddressChooserAdapter) {
        // Because observation is tied to the view lifecycle, updates stop once the view is
        // destroyed and the binding is cleared.
        viewModel.deliveryAddresses.observe(viewLifecycleOwner) { updatedList ->
            adapter.submitList(updatedList)
        }
    }

    private fun addDeliveryAddress() {
        findNavController().safeNavigate(
            DeliveryAddressChooserFragmentDirections.actionToAddAddress(false)
        )
    }

    private fun updateDeliveryAddress(address: Address) {
        // The request key and the "address_id" bundle key must match what the receiving fragment's
        // result listener reads.
        setFragmentResult("select_address", bundleOf("address_id" to address.addressId))
        findNavController().navigateUp()
    }

    // Two thirds of the screen height
    private val recyclerHeightForDisplay: Int get() {
        // System resources give the display's metrics, independent of this fragment's own
        // resources.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val height = displayMetrics.heightPixels
        // For example, a 2400-pixel-high display gives 2400 / 3 * 2 = 1600 pixels, and toInt
        // truncates any fraction.
        val maxHeight = height.toFloat() / 3f * 2f
        return maxHeight.toInt()
    }
}
