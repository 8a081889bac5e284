/*
 * Shows a bottom sheet that lists the user's wishlists, toggles a picked wishlist through the view
 * model, and offers a dialog to create a new one. onViewCreated builds the adapter, wires three
 * observers and then starts a fetch. The observers need the adapter first, because they read the
 * lateinit field. The adapter reports the chosen wishlist through its selectedWishlist LiveData,
 * which goes to the view model. The view model's wishlists and wishlistUpdateEvent streams then
 * drive the list, a shared loading overlay, snackbars, and refresh calls to sibling fragments.
 */
package com.fenlevel.common.wishlists

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.databinding.DialogEditWishlistTitleBinding
import com.fenlevel.common.databinding.FragmentWishlistChooserBinding
import com.fenlevel.common.extension.requireEditText
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.navigation.extension.safeNavigate

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor the
 * framework needs to recreate the fragment. A null factoryProducer makes viewModels fall back to
 * the fragment's default factory.
 */
class WishlistChooserFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
) : BottomSheetDialogFragment() {
    private val viewModel by viewModels<WishlistChooserViewModel>(
        factoryProducer = factoryProducer,
    )

    /**
     * Binds to the layout already inflated in onCreateView, so it is only usable between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentWishlistChooserBinding::bind)

    /**
     * Assigned in onViewCreated before any observer is registered; the observers and update
     * handling all dereference it.
     */
    private lateinit var wishlistChooserAdapter: WishlistChooserAdapter

    /**
     * Kept so onDestroyView can dismiss a create dialog that is still open.
     */
    private var alertDialog: AlertDialog? = null

    // Two thirds of the screen height
    private val recyclerHeightForDisplay: Int get() =
        (Resources.getSystem().displayMetrics.heightPixels.toFloat() / 3 * 2).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_wishlist_chooser, container, false)
    }

    override fun onDestroyView() {
        // Dismissing before super stops the dialog window from outliving the view it was opened
        // for.
        alertDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("wishlist_picker")
    }

    override fun onStart() {
        super.onStart()
        // The parent of the inflated view is the sheet container that carries the
        // BottomSheetBehavior. Forcing STATE_EXPANDED opens the sheet fully instead of at its peek
        // height.
        view?.let { view ->
            BottomSheetBehavior.from(view.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's callback value is passed straight to the management destination along with
        // false.
        wishlistChooserAdapter = WishlistChooserAdapter {
            findNavController().safeNavigate(
                WishlistChooserFragmentDirections.actionToWishlistManagement(it, false)
            )
        }

        with(binding.recyclerWishlists) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = wishlistChooserAdapter

            // Reassigning layoutParams makes the list relayout with a fixed height. For example,
            // on a 1920 px display the height is 1920 / 3 * 2 = 1280 px, measured on the whole
            // display rather than the window.
            layoutParams = layoutParams.apply {
                height = recyclerHeightForDisplay
            }
        }

        binding.createWishlistHeader.root.setOnClickListener {
            showCreateWishlistAlertDialog()
        }

        // Observers are registered before the first fetch, so the states it produces reach them.
        observeSelectedWishlist()

        observeWishlistUpdateEvents()

        observeWishlists()

        viewModel.fetchWishlists()

        // Refetch when another screen reports that the wishlists changed
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>(
                "KEY_WISHLISTS_CHANGED"
            )?.observe(
                viewLifecycleOwner
            ) { shouldRefresh ->
                if (shouldRefresh) {
                    // Only true triggers a refetch. The key is not cleared here, so a recreated
                    // view receives true again and refetches once more.
                    viewModel.fetchWishlists()
                }
            }
    }

    private fun observeSelectedWishlist() {
        wishlistChooserAdapter.selectedWishlist.observe(viewLifecycleOwner) { wishlist ->
            val cachedIds = WishlistChooserWishlistLocalCache.cachedWishlistIds()
            // The cached pair is passed as its first and second values. A null result from the
            // cache throws a NullPointerException at the !! operator.
            viewModel.onWishlistIdToggleClick(wishlist.id, cachedIds!!.first, cachedIds.second, null)
        }
    }

    private fun observeWishlistUpdateEvents() {
        viewModel.wishlistUpdateEvent.observe(
            viewLifecycleOwner
        ) { event ->
            when (event) {
                is Resource.Success -> {
                    binding.frameLoadingAction.visibility = View.GONE

                    // The overlay is hidden on every delivery, while the adapter refresh, listener
                    // calls and snackbar run inside the handleOnce block.
                    event.handleOnce { updateSummary ->
                        wishlistChooserAdapter.notifyWishlistStateChange()

                        // Any fragment in the same manager that implements
                        // WishlistStateChangeListener is told about the change. This fragment does
                        // not implement it, so it is not among them.
                        parentFragmentManager.fragments
                            .filterIsInstance<WishlistStateChangeListener>()
                            .forEach {
                                it.notifyWishlistStateChange()
                            }

                        binding.coordinatorSnackbarParent.snackbar(
                            getString(
                                if (updateSummary.itemNowOnWishlist) {
                                    R.string.info_product_add_wishlist_success
                                } else {
                                    R.string.info_product_remove_wishlist_success
                                },
                                updateSummary.wishlistTitle
                            ),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }

                is Resource.Loading -> {
                    // The loading overlay is shared with the wishlists observer, so either stream
                    // can show or hide it.
                    binding.frameLoadingAction.visibility = View.VISIBLE
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = View.GONE

                    event.handleOnce { _ ->
                        binding.coordinatorSnackbarParent.snackbar(
                            R.string.info_error_wishlist,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

private fun observeWishlists() {
    viewModel.wishlists.observe(
        viewLifecycleOwner
    ) { resource ->
        when (resource) {
            is Resource.Success -> {
                wishlistChooserAdapter.wishlists = resource.data
                binding.frameLoadingAction.visibility = View.GONE
            }

            is Resource.Loading -> {
                // Loading and Error both clear the list, so items from an earlier fetch are never
                // shown beside a spinner or an error.
                wishlistChooserAdapter.wishlists = emptyList()
                binding.frameLoadingAction.visibility = View.VISIBLE
            }

            is Resource.Error -> {
                wishlistChooserAdapter.wishlists = emptyList()
                binding.frameLoadingAction.visibility = View.GONE

                // This snackbar is not wrapped in handleOnce, so it appears again whenever the
                // LiveData redelivers an Error, for example after the view is recreated.
                binding.coordinatorSnackbarParent.snackbar(
                    R.string.info_error_wishlist,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }
}

/**
 * Builds the create dialog, whose save button stays disabled until the typed title has an allowed
 * length.
 */
private fun showCreateWishlistAlertDialog() {
    val dialogBinding = DialogEditWishlistTitleBinding.inflate(
        LayoutInflater.from(requireContext()),
        null,
        false
    )

    val editText = dialogBinding.textLayoutWishlistName.requireEditText()
    dialogBinding.textLayoutWishlistName.counterMaxLength = ConstantsKt.WISHLIST_TITLE_MAX_LENGTH

    this.alertDialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.create_wishlist_dialog_title)
        .setMessage(R.string.create_wishlist_dialog_description)
        .setView(dialogBinding.root)
        .setPositiveButton(R.string.action_edit_wishlist_title_save) { _, _ ->
            viewModel.createWishlist(editText.text.toString())
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create().apply {
            // The watcher is attached after create and before show, so getButton is only called on
            // real edits, once the buttons exist.
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // An empty or null text gives length 0, which lies outside the range, so
                        // the button is disabled. One character enables it, and anything past
                        // WISHLIST_TITLE_MAX_LENGTH disables it again.
                        getButton(BUTTON_POSITIVE).isEnabled = (s ?: "").length in 1..ConstantsKt.WISHLIST_TITLE_MAX_LENGTH
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }
            )
        }

    this.alertDialog?.show()

    // AlertDialog returns its buttons only once shown, and afterTextChanged does not fire for the
    // initially empty field, so the button is disabled here after show.
    this.alertDialog?.getButton(BUTTON_POSITIVE)?.isEnabled = false
}
}
