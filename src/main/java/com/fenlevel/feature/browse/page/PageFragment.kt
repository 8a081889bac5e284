/*
 * Shows a page of components, identified by the navigation argument pageId, in a vertical list,
 * and switches between loading, error and content views as the view model's components LiveData
 * changes. In onViewCreated the adapter is built before the observers that write to it, and
 * fetchData runs last, once those observers are attached. Add-to-basket actions from components go
 * to the view model, and product-detail actions go through navigation. Both the error retry and a
 * successful auth refresh fetch the same page again.
 */
package com.fenlevel.feature.browse.page

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.component.ComponentItemDecoration
import com.fenlevel.common.component.ComponentsAdapter
import com.fenlevel.common.component.calltoaction.CallToActionListener
import com.fenlevel.common.component.calltoaction.CallToActionViewHelper
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.browse.R
import com.fenlevel.feature.browse.databinding.FragmentPageBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.util.AddToBasketEventSource
import androidx.navigation.ui.NavigationUI

// When given, factoryProducer replaces the default factories of both view models.
internal class PageFragment @JvmOverloads constructor(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_page), CallToActionListener {

    /**
     * Scoped to this fragment, while plusViewModel is scoped to the activity, so other fragments
     * of that activity get the same instance.
     */
    private val viewModel by viewModels<PageViewModel>(factoryProducer = factoryProducer)
    private val plusViewModel by activityViewModels<MyPlusViewModel>(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentPageBinding::bind)
    private val args by navArgs<PageFragmentArgs>()

    /**
     * Both observers write to this field, so it must be assigned before observeComponents and
     * observeCachedCtaSuccesses run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var componentsAdapter: ComponentsAdapter
    private var callToActionViewHelper: CallToActionViewHelper? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another destination tracks it
        // again.
        trackScreen(args.pageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the left and right insets become margins; the top and bottom margins are left as
        // they are.
        binding.root.applyEdgeToEdgeInsets { insets ->
            leftMargin = insets.left
            rightMargin = insets.right
        }

        binding.toolbar.title = args.screenTitle

        binding.toolbar.setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)

        NavigationUI.setupWithNavController(binding.toolbar, findNavController())

        // The lambda adds each observer a component supplies to the view lifecycle, so the
        // observer is bound to this view rather than to the fragment.
        componentsAdapter = ComponentsAdapter(
            this,
            { viewLifecycleOwner.lifecycle.addObserver(it) },
            plusViewModel,
            findNavController()
        )
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = componentsAdapter
            addItemDecoration(ComponentItemDecoration())
        }

        callToActionViewHelper = CallToActionViewHelper()
        // The helper receives the view model, the view lifecycle owner, the frameLoadingAction
        // view and the root view for call-to-action events.
        callToActionViewHelper?.observeCallToActionEvents(
            viewModel,
            viewLifecycleOwner,
            binding.frameLoadingAction,
            view
        )

        observeComponents()
        observeCachedCtaSuccesses()

        // The observers are already registered, so the Loading state that this request posts
        // reaches the UI.
        viewModel.fetchData(args.pageId)
    }

    override fun onAddToBasketAction(
        isbn: String,
        ctaSourceKey: String,
        addToBasketEventSource: AddToBasketEventSource,
        quantity: Int?
    ) {
        // A null quantity is passed on unchanged, and the view model handles it.
        viewModel.addToBasket(isbn, ctaSourceKey, addToBasketEventSource, quantity)
    }

    override fun onNavigateToPdpAction(isbn: String) {
        findNavController().safeNavigate(PageFragmentDirections.actionCtaToPdp(isbn))
    }

    private fun observeComponents() {
        viewModel.components.observe(
            viewLifecycleOwner,
            object : AuthAwareObserver<Array<Component>>(this) {
                override fun handleResult(resource: Resource<Array<Component>>) {
                    // Each branch sets all three views, so exactly one of loading, error or list
                    // is visible for any state.
                    when (resource) {
                        is Resource.Error -> {
                            binding.loading.root.isVisible = false
                            binding.error.root.isVisible = true
                            binding.recycler.isVisible = false
                            // A new holder is bound on each error; its retry lambda refetches the
                            // same pageId and so sends the screen back through Loading.
                            val errorHolder = ErrorViewHolder(binding.error)
                            errorHolder.bind(
                                message = GenericErrorUtil.getErrorMessage(
                                    resource.error,
                                    requireContext()
                                )
                            ) {
                                viewModel.fetchData(args.pageId)
                            }
                        }

                        is Resource.Loading -> {
                            binding.loading.root.isVisible = true
                            binding.error.root.isVisible = false
                            binding.recycler.isVisible = false
                            // Screen readers are told about the loading state, because the
                            // visibility change alone is not announced.
                            announceForAccessibility(R.string.loading_generic)
                        }

                        is Resource.Success -> {
                            binding.loading.root.isVisible = false
                            binding.error.root.isVisible = false
                            binding.recycler.isVisible = true
                            componentsAdapter.components = resource.data
                        }
                    }
                }

                override fun handleSuccessfulAuthRefresh() {
                    // After tokens refresh, the page is fetched again so the earlier failed result
                    // is replaced.
                    viewModel.fetchData(args.pageId)
                }
            }
        )
    }

    private fun observeCachedCtaSuccesses() {
        // Each emission replaces the adapter's whole set of earlier call-to-action results, so
        // components show the outcomes stored by the view model.
        viewModel.cachedCallToActionSuccesses.observe(viewLifecycleOwner) { cachedCtaSuccesses ->
            componentsAdapter.callToActionSuccesses = cachedCtaSuccesses!!
        }
    }
}
