/*
 * Shows the user's wishlists as a list of components, with a loading overlay, an error panel and a
 * dialog for creating a new wishlist. The view model's LiveData drive the screen:
 * wishlistPageComponents switches between the loader, the error panel and the adapter's list,
 * while newWishlistEvent reports the result of a creation through a snackbar. A Boolean left in
 * the back-stack entry's saved state by a returning screen triggers a forced reload. An observer
 * on the wishlist back-stack entry re-expands the app bar on each resume, and the creation dialog
 * is kept in a field so it can be dismissed with the view.
 */
package com.fenlevel.feature.wishlist

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.component.ComponentItemDecoration
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.databinding.DialogEditWishlistTitleBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.process
import com.fenlevel.common.extension.requireEditText
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.addSkipToContentAction
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.isAdapterPositionVisible
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.wishlists.ConstantsKt
import com.fenlevel.feature.wishlist.databinding.FragmentWishlistBinding
import com.fenlevel.shared.model.WishlistComponent
import com.fenlevel.shared.util.AddToBasketEventSource

/**
 * When factoryProducer is given it supplies the factory for both view models; when null, the
 * default factories are used.
 */
class WishlistFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_wishlist), CallToActionListener {

    /**
     * Scoped to this fragment, so it is recreated when the fragment is.
     */
    private val viewModel: WishlistScreenViewModel by viewModels(factoryProducer = factoryProducer)

    /**
     * Assigned in onViewCreated before any observer is registered, which matters because the
     * Success branch of observeWishlistComponents writes to it.
     */
    private lateinit var componentsAdapter: ComponentsAdapter

    /**
     * Non-null only while a creation dialog built by showCreateWishlistAlertDialog exists, so
     * onDestroyView can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    private val binding by viewBinding(FragmentWishlistBinding::bind)

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for it gets the
     * same instance.
     */
    private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val args: WishlistFragmentArgs by navArgs()


    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        quantity: Int?
    ) {
    }

    override fun onNavigateToPdpAction(isbn: String) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_wishlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the analytics content context from the navigation arguments before any screen
        // tracking happens in onResume.
        getAnalyticsManager().setContentContext(args.contentContext)

        binding.createWishlistHeader.root.setOnClickListener {
            showCreateWishlistAlertDialog()
        }

        // Starts hidden; only a Loading emission from wishlistPageComponents shows it.
        binding.frameLoadingAction.visibility = View.GONE


        // The adapter gets a callback that registers observers on the view lifecycle, so observers
        // added by its components end when this view is destroyed rather than when the fragment
        // is.
        componentsAdapter =
            WishlistComponentsAdapter(
                this,
                { observer -> viewLifecycleOwner.lifecycle.addObserver(observer) },
                plusViewModel,
                findNavController()
            )

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = componentsAdapter
        binding.recycler.addItemDecoration(ComponentItemDecoration())

        observeNewWishlistEvent()
        observeWishlistComponents()
        observeWishlistManagementActions()
        observeWishlistManagementReturn()

        // false requests a normal load, in contrast to the true passed when a management screen
        // reports changes.
        viewModel.getWishlistComponents(false)

        // The skip target is the first row's view; a row that is off screen may have no view
        // holder, so onPreAction scrolls to position 0 first.
        binding.toolbar.addSkipToContentAction(
            targetViewProvider = { binding.recycler.findViewHolderForAdapterPosition(0)?.itemView },
            onPreAction = {
                if (!binding.recycler.isAdapterPositionVisible(0)) {
                    binding.recycler.layoutManager?.scrollToPosition(0)
                }
            },
        )
    }

    override val appBar: AppBarLayout get() = binding.appBar

    override val appBarId: Int? get() = R.id.app_bar

    override val rootContainer: View get() = binding.root

    override val statusBarGradient: View get() = binding.statusBarGradient

    override val toolbar: View get() = binding.linearAppbarContent

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        // Added after the base class's insets so the last rows can scroll clear of the bottom
        // navigation.
        binding.recycler.applyBottomNavigationInsetPadding()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen is tracked again.
        trackScreen("wish_lists")
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog does not outlive the view it was built for.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    private fun showGenericErrorWithoutRetryAction() {
        binding.root.snackbar(
            R.string.error_wishlist_management,
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun observeNewWishlistEvent() {
        viewModel.newWishlistEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> binding.frameLoadingAction.visibility = View.GONE
                is Resource.Success -> result.handleOnce { wishlist ->
                    binding.root.snackbar(
                        getString(R.string.info_create_wishlist_success, wishlist.title),
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                is Resource.Error -> {
                    result.handleOnce {
                        showGenericErrorWithoutRetryAction()
                    }
                }
            }
        }
    }

    private fun observeWishlistComponents() {
        viewModel.wishlistPageComponents.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    // The cached wishlists decide how the loader looks: with three cached
                    // wishlists the list stays visible under a semi-transparent, focusable
                    // overlay; with none the list is hidden and only the loader shows.
                    val wishlists: Collection<WishlistComponent>? =
                        viewModel.wishlistPageComponentsCache.wishlists

                    // Keep the existing wishlists visible behind a semi-transparent loader
                    if (!wishlists.isNullOrEmpty()) {
                        binding.frameLoadingAction.background =
                            ColorDrawable(binding.context.getColor(R.color.colorSemiTransparentBackground))
                        binding.frameLoadingAction.isFocusable = true
                    }

                    binding.frameLoadingAction.visibility = View.VISIBLE
                    binding.error.root.visibility = View.GONE
                    binding.recycler.visibility =
                        if (wishlists.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                is Resource.Error -> {
                    binding.frameLoadingAction.visibility = View.GONE
                    binding.error.root.visibility = View.VISIBLE
                    binding.recycler.visibility = View.GONE
                    // The message text is derived from the error carried by the Resource.
                    binding.error.textMessage.text = GenericErrorUtil.getErrorMessage(
                        result.error,
                        requireContext()
                    )
                }

                is Resource.Success -> {
                    binding.recycler.visibility = View.VISIBLE
                    // The processed data replaces the adapter's whole component list.
                    componentsAdapter.components = result.data.process()
                    binding.frameLoadingAction.visibility = View.GONE
                    binding.error.root.visibility = View.GONE
                }
            }
        }
    }

    private fun observeWishlistManagementActions() {
        // A destination returning here writes this flag into the current entry's saved state; a
        // true value forces a reload, while false is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            "KEY_WISHLISTS_CHANGED"
        )?.observe(viewLifecycleOwner) { wishlistsChanged ->
            if (wishlistsChanged) {
                viewModel.getWishlistComponents(true)
            }
        }
    }

    private fun observeWishlistManagementReturn() {
        // getBackStackEntry throws IllegalArgumentException if fragment_wishlist is not on the
        // back stack.
        val wishlistEntry = findNavController().getBackStackEntry(
            destinationId = R.id.fragment_wishlist
        )

        // Each time the entry resumes, for example when a screen above it is popped, the app bar
        // is expanded without animation.
        val wishlistObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.appBar.setExpanded(true, false)
                }

                else -> Unit
            }
        }

        wishlistEntry.lifecycle.addObserver(wishlistObserver)

        // The back-stack entry can outlive this view, so the observer is removed when the view is
        // destroyed; otherwise recreated views would stack observers that touch an old binding.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    wishlistEntry.lifecycle.removeObserver(wishlistObserver)
                }

                else -> Unit
            }
        })
    }

    private fun showCreateWishlistAlertDialog() {
        // No parent is passed because the AlertDialog supplies the container for this view.
        val dialogBinding = DialogEditWishlistTitleBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )

        val wishlistNamePlainEditText = dialogBinding.textLayoutWishlistName.requireEditText()
        // The counter uses the same maximum that gates the save button below.
        dialogBinding.textLayoutWishlistName.counterMaxLength = ConstantsKt.WISHLIST_TITLE_MAX_LENGTH

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_wishlist_dialog_title)
            .setMessage(R.string.create_wishlist_dialog_description)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.action_edit_wishlist_title_save) { _, _ ->
                val newWishlistTitle = wishlistNamePlainEditText.text.toString()
                viewModel.createWishlist(title = newWishlistTitle)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        wishlistNamePlainEditText.addTextChangedListener(afterTextChanged = {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = (it ?: "").length in 1..ConstantsKt.WISHLIST_TITLE_MAX_LENGTH
        })

        alertDialog = dialog

        dialog.show()

        // getButton returns null until the dialog is shown, and the text listener fires only on
        // edits, so the empty field's save button is disabled here, after show().
        alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
    }
}
