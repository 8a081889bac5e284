/*
 * Shows a browse screen, as a dialog fragment, that lists navigation sections in a RecyclerView.
 * onViewCreated sets the analytics context, the toolbar and the adapter, registers the section and
 * title observers, and then calls fetchData with the navigation arguments. The view model's
 * LiveData decide which one of the loading, error or list views is visible. The same fetchData
 * call is reused by the error retry button and after a successful auth refresh.
 */
package com.fenlevel.feature.browse.browse

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.auth.AuthAwareObserver
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.browse.R
import com.fenlevel.feature.browse.databinding.FragmentBrowseBinding

/**
 * When factoryProducer is null, viewModels falls back to the fragment's default factory.
 */
class BrowseFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) : EdgeToEdgeDialogFragment(R.layout.fragment_browse) {

    private val viewModel: BrowseViewModel by viewModels(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentBrowseBinding::bind)
    private val args: BrowseFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated before observeSections runs. A Success that reached the observer
     * before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var browseAdapter: BrowseAdapter

    /**
     * Fetches the navigation section data for this screen.
     */
    private fun fetchData() = viewModel.fetchData(
        args.navigationItemId,
        args.navigationItem,
        args.navigationRootTitle,
        args.navigationDepth,
    )

    private fun observeScreenTitle() {
        viewModel.screenTitle.observe(viewLifecycleOwner) {
            // A null title from the view model falls back to the generic browse title.
            binding.toolbar.title = it ?: getString(R.string.title_browse)
        }
    }

    private fun observeSections() {
        viewModel.navigationSections.observe(viewLifecycleOwner, object : AuthAwareObserver<ItemSectionPair>(this) {
            override fun handleResult(resource: Resource<ItemSectionPair>) {
                // Each branch shows exactly one of loading, error or list and hides the other two.
                when (resource) {
                    is Resource.Success -> {
                        binding.loading.root.visibility = View.GONE
                        binding.error.root.visibility = View.GONE
                        binding.recycler.visibility = View.VISIBLE

                        // Replaces all adapter models with data converted using the root title and
                        // depth from the arguments.
                        browseAdapter.models =
                            resource.data.convert(
                                requireContext(),
                                args.navigationRootTitle,
                                args.navigationDepth,
                            )
                    }
                    is Resource.Error -> {
                        binding.loading.root.visibility = View.GONE
                        binding.error.root.visibility = View.VISIBLE
                        binding.recycler.visibility = View.GONE

                        // Retry repeats fetchData with the same arguments.
                        ErrorViewHolder(binding.error).bind(R.string.error_generic_network) { fetchData() }
                    }
                    is Resource.Loading -> {
                        binding.loading.root.visibility = View.VISIBLE
                        binding.error.root.visibility = View.GONE
                        binding.recycler.visibility = View.GONE
                        announceForAccessibility(R.string.loading_generic)
                    }
                }
            }

            // After the auth refresh succeeds, the sections are requested again.
            override fun handleSuccessfulAuthRefresh() = fetchData()
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen is tracked again.
        trackScreen("browse")
    }

    /**
     * These overrides give the base dialog class this layout's app bar, root, gradient and toolbar
     * views.
     */
    override val appBar: AppBarLayout get() = binding.appBar
    override val appBarId: Int? get() = R.id.app_bar
    override val rootContainer: View get() = binding.root
    override val statusBarGradient: View get() = binding.statusBarGradient
    override val toolbar: View get() = binding.linearAppbarContent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any data is requested for this screen.
        getAnalyticsManager().setContentContext(args.contentContext)

        // Wires the toolbar to the navigation controller. The title it sets can later be
        // overwritten by observeScreenTitle.
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)

        browseAdapter = BrowseAdapter()
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = browseAdapter

        // The adapter already exists at this point, and both observers are registered before the
        // first fetch.
        observeSections()
        observeScreenTitle()

        fetchData()
    }

    override fun setupChildEdgeToEdgeInsets() {
        super.setupChildEdgeToEdgeInsets()
        // Adds bottom inset padding to the list on top of the insets the base class applies.
        binding.recycler.applyBottomNavigationInsetPadding()
    }
}
