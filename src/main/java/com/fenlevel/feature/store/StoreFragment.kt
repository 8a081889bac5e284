/*
 * Shows shops in a full-screen dialog with a Google map and a list. Both are filled from
 * StoreViewModel's shops resource, and when an isbn argument is given, a book summary card is
 * shown too. Shops come from a submitted text search or from the device's last known location.
 * Reaching that location takes a permission check, then a location settings check, then a
 * last-location lookup that ends in searchWithLocation. The fragment forwards its own lifecycle
 * callbacks to the MapView once onViewCreated has assigned it. Map markers and list rows share one
 * selection, and the isbn and selectShop arguments decide what tapping a row does.
 */
package com.fenlevel.feature.store

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.maps.android.clustering.ClusterManager
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.extension.announceForAccessibility
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.store.databinding.FragmentStoreBinding
import com.fenlevel.feature.store.map.ClusterRenderer
import com.fenlevel.feature.store.map.MapLocation
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.shop.model.ShopStock

/**
 * When factoryProducer is null, viewModels and activityViewModels fall back to their default
 * factories; when given, the same factory builds both view models.
 */
@Suppress("TooManyFunctions")
internal class StoreFragment(
    private val factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : DialogFragment(R.layout.fragment_store), OnMapReadyCallback {

    /**
     * isbn (blank or not) and selectShop choose the screen's mode, and contentContext is handed to
     * analytics in onViewCreated.
     */
    private val args: StoreFragmentArgs by navArgs()
    private val viewModel: StoreViewModel by viewModels(factoryProducer = factoryProducer)
    /**
     * Scoped to the activity, so the session shop id set here is the one other fragments of that
     * activity read.
     */
    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding by viewBinding(FragmentStoreBinding::bind)

    /**
     * Assigned in onCreateView only when a context is present, and used only for the lastLocation
     * lookup in createLocationRequest.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * In this class the request is only passed to the location settings check; the position itself
     * comes from lastLocation, not from updates at this 10 000 ms interval.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 10_000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private lateinit var storeAdapter: StoreAdapter
    private lateinit var clusterManager: ClusterManager<MapLocation>

    /**
     * The marker currently drawn as selected, or null; deselectLastLocation resets it before
     * another selection and before markers are rebuilt.
     */
    private var lastSelectedLocation: MapLocation? = null
    /**
     * Set in onMapReady, which runs after getMapAsync; code that can run earlier checks
     * isInitialized before touching it.
     */
    private lateinit var map: GoogleMap

    /**
     * Becomes true when the settings check succeeds and false when permission is denied. It is
     * saved and restored across recreation, and onMapReady uses it to decide whether the
     * my-location layer starts on.
     */
    private var requestingLocationUpdates = false

    /**
     * The id returned by addAccessibilityAction for the selected marker, kept so
     * deselectLastLocation can remove that action from mapView.
     */
    private var accessibilityActionMarkerViewStoreDetails: Int? = null

    /**
     * Assigned in onViewCreated; the lifecycle forwarders below check isInitialized so they do
     * nothing before that.
     */
    private lateinit var mapView: MapView

    /**
     * The style has to be set before super.onCreateDialog builds the dialog, otherwise the
     * full-screen theme would not apply to it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.Theme_Brand_FullScreenDialog_Shops)
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * The saved flag is restored here so it is already set when onViewCreated and onMapReady run;
     * the view is inflated unattached because the fragment manager adds it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        context?.also {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(it)
        }

        updateValuesFromBundle(savedInstanceState)

        return inflater.inflate(R.layout.fragment_store, container, false)
    }

    /**
     * The MapView is torn down before the fragment's own destruction, mirroring the forwarding
     * order used in onPause and onStop.
     */
    override fun onDestroy() {
        if (this::mapView.isInitialized) {
            mapView.onDestroy()
        }

        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        if (this::mapView.isInitialized) {
            mapView.onLowMemory()
        }
    }

    /**
     * Sets up the map, clustering and marker taps, then either draws shops that are already loaded
     * or starts a location search.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Gives the map surface a spoken description for screen readers.
        map.setContentDescription(getString(R.string.content_description_map))

        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false // we have our own

        // Enabling the my-location layer requires fine or coarse permission, so it is only touched
        // when one is held. It follows the restored flag, so after recreation with location active
        // the layer comes back on.
        context?.also {
            if (
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                map.isMyLocationEnabled = requestingLocationUpdates
            }
        }

        // Move the camera to London
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(51.509865, -0.118092)))

        // The cluster manager needs the map, so it is created here rather than in onViewCreated;
        // observeShops checks it is initialized before drawing.
        clusterManager = ClusterManager<MapLocation>(requireContext(), map)
        clusterManager.setRenderer(ClusterRenderer(requireContext(), map, clusterManager))

        // A cluster tap zooms until every item in the cluster fits inside CAMERA_PADDING pixels of
        // the edge; returning true marks the click as handled.
        clusterManager.setOnClusterClickListener { cluster ->
            val latLngBuilder = LatLngBounds.builder()

            cluster.items.forEach {
                latLngBuilder.include(it.position)
            }

            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), CAMERA_PADDING))
            true
        }

        clusterManager.setOnClusterItemClickListener {
            // View customisation of the marker
            selectLocation(it)

            // Scrolling to location
            val shops = storeAdapter.shops
            // indexOfFirst gives -1 when no list row has the marker's shop id, and that value is
            // passed as-is to the adapter and to scrollToPosition.
            val pos = shops.indexOfFirst { shop -> shop.shopId == it.id }

            storeAdapter.changeBackgroundOfSelected(pos)
            binding.recycler.scrollToPosition(pos)

            true
        }

        // The cluster manager re-clusters when the camera stops moving, and marker clicks are
        // routed to it so the two listeners above fire.
        map.setOnCameraIdleListener { clusterManager.onCameraIdle() }
        map.setOnMarkerClickListener(clusterManager)

        binding.loading.root.visibility = View.GONE

        // Any shops update that arrived before the map existed skipped displayLocations, so it is
        // drawn here. With nothing loaded yet, a location search starts, but only if permission is
        // already held.
        viewModel.shops.value?.data()?.let { displayLocations(it.toList()) } ?: checkLocationPermissionOnLoad()
    }

    override fun onPause() {
        if (this::mapView.isInitialized) {
            mapView.onPause()
        }

        super.onPause()
    }

    /**
     * Handles the answer to the fine and coarse request made in checkLocationPermission, which
     * uses REQUEST_CHECK_SETTINGS as its request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when {
                // Either granted result is enough, so approximate location alone also continues.
                grantResults.any { it == PackageManager.PERMISSION_GRANTED } -> {
                    // No need to prompt for permission request, request location update from settings dialog
                    createLocationRequest()
                }
                // This branch needs the first result (fine location) denied and no rationale to be
                // shown. Example: results [DENIED, DENIED] with rationale false show the
                // explanatory alert, while the same results with rationale true, or an empty
                // result array, fall to the else branch.
                grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                    // The alert only explains the situation; dismissing it does not request
                    // permission again.
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(context?.getString(R.string.title_location_alert))
                    builder.setMessage(context?.getString(R.string.text_location_alert))
                    builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                }
                else -> {
                    // Permission denied
                    requestingLocationUpdates = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The screen is reported to analytics on every resume, not just the first.
        trackScreen("shops")

        if (this::mapView.isInitialized) {
            mapView.onResume()
        }
    }

    /**
     * The MapView keeps its state in a nested bundle under BUNDLE_KEY_MAP_VIEW. onViewCreated
     * reads that bundle back and passes it to mapView.onCreate, and an existing nested bundle is
     * reused rather than replaced.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        var mapViewBundle = outState.getBundle(BUNDLE_KEY_MAP_VIEW)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(BUNDLE_KEY_MAP_VIEW, mapViewBundle)
        }

        if (this::mapView.isInitialized) {
            mapView.onSaveInstanceState(mapViewBundle)
        }

        // Read back by updateValuesFromBundle on recreation.
        outState.putBoolean(Companion.BUNDLE_REQUESTING_LOCATION_UPDATES_KEY, requestingLocationUpdates)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        if (this::mapView.isInitialized) {
            mapView.onStart()
        }
    }

    override fun onStop() {
        if (this::mapView.isInitialized) {
            mapView.onStop()
        }

        super.onStop()
    }

    /**
     * The adapter has to exist before setupStoreAdapterListener sets its listener. The shops
     * observer can deliver before onMapReady, in which case only the list is updated until the map
     * is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getAnalyticsManager().setContentContext(args.contentContext)

        // Only left, right and top margins are taken from the combined insets of the keyboard,
        // system bars and display cutout.
        binding.root.applyEdgeToEdgeInsets(
            WindowInsetsCompat.Type.ime() or
                    WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        ) { inset ->
            leftMargin = inset.left
            rightMargin = inset.right
            topMargin = inset.top
        }

        storeAdapter = StoreAdapter().apply {
            setLocalShopId(sessionShopViewModel.localShopId)
        }
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = storeAdapter
        }

        // Must follow the storeAdapter assignment because it installs the row tap listener on it,
        // and in book mode it also starts the book fetch.
        setupStoreAdapterListener()

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Null on first creation, which gives the MapView a fresh state.
        val mapViewBundle = savedInstanceState?.getBundle(BUNDLE_KEY_MAP_VIEW)

        binding.searchSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false on change means nothing is fetched while typing; only submit
            // searches. Returning false from submit lets SearchView also run its default action.
            override fun onQueryTextChange(newText: String?) = false

            override fun onQueryTextSubmit(query: String): Boolean {
                searchWithText(query)
                return false
            }
        })

        // Restarts the permission and location flow, then empties the search box without
        // submitting it and removes its focus.
        binding.buttonCurrentLocation.setOnClickListener {
            checkLocationPermission()

            binding.searchSearch.setQuery("", false)
            binding.searchSearch.clearFocus()
        }

        // mapView.onCreate must run before getMapAsync, and the map arrives later through
        // onMapReady with this fragment as callback.
        mapView = binding.mapView
        mapView.onCreate(mapViewBundle)
        mapView.getMapAsync(this)

        // Both observers are bound to viewLifecycleOwner, so they stop with the view and not with
        // the fragment.
        observeShops()
        observeBook()
    }

    /**
     * Unlike checkLocationPermission this never prompts; without either permission no location
     * search runs and the list stays as it is.
     */
    private fun checkLocationPermissionOnLoad() {
        // Check if we have location permission on app load, so that if granted we can get the current location and display shops
        context?.let {
            when {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED -> {
                    createLocationRequest()
                }
            }
        }
    }

    /**
     * Either permission already granted is enough to go straight to the settings check. Otherwise
     * both are requested, and the flow continues in onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        context?.let {
            when {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED -> { }
                else -> {
                    // Both permissions are asked for under REQUEST_CHECK_SETTINGS. The early
                    // return makes the settings check wait for onRequestPermissionsResult.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_CHECK_SETTINGS
                    )

                    return
                }
            }

            createLocationRequest()
        }
    }

    /**
     * Asks Play services whether device settings satisfy locationRequest, and only a success
     * continues. Callbacks can arrive after detachment, so each one checks isAdded before calling
     * requireContext. Permission is checked again because enabling the location layer needs it. If
     * the map is not ready yet, no lookup happens, but the flag is true, so onMapReady turns the
     * layer on and reaches this method again through checkLocationPermissionOnLoad.
     */
    private fun createLocationRequest() {
        activity?.also { activity ->
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(activity)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                if (isAdded) {

                    requestingLocationUpdates = true

                    // All location settings are satisfied. The client can initialize
                    // location requests here.
                    val hasFineLocation = ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    val hasCoarseLocation = ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

                    if (hasFineLocation || hasCoarseLocation) {
                        if (this::map.isInitialized) {
                            map.isMyLocationEnabled = true

                            // lastLocation can be null when no recent fix exists, and then nothing
                            // moves or loads. Otherwise the camera centres at zoom 13 and the
                            // coordinates, narrowed to Float, start the shop search.
                            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                                if (isAdded) {
                                    location?.also {
                                        if (this::map.isInitialized) {
                                            map.moveCamera(
                                                CameraUpdateFactory.newLatLngZoom(
                                                    LatLng(
                                                        it.latitude,
                                                        it.longitude
                                                    ),
                                                    13f
                                                )
                                            )
                                        }

                                        searchWithLocation(
                                            it.latitude.toFloat(),
                                            it.longitude.toFloat()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no marker is selected. Otherwise it clears the item's flag and redraws its
     * marker when the renderer has one, forgets the selection and removes the accessibility action
     * added in selectLocation.
     */
    private fun deselectLastLocation() {
        lastSelectedLocation?.let {
            it.isSelected = false

            val renderer = clusterManager.renderer
            if (renderer is ClusterRenderer) {
                renderer.getMarker(it)?.let { marker ->
                    renderer.onClusterItemSelectedChanged(it, marker)
                }
            }

            lastSelectedLocation = null

            accessibilityActionMarkerViewStoreDetails?.let { accessibilityAction ->
                ViewCompat.removeAccessibilityAction(mapView, accessibilityAction)
            }
        }
    }

    /**
     * Rebuilds every marker from the list and fits the camera to them. An empty list only
     * re-clusters, which clears the map, and leaves the camera alone, because building bounds with
     * no included points would fail.
     */
    private fun displayLocations(models: List<ShopStock>) {
        deselectLastLocation()

        clusterManager.clearItems()

        if (models.isEmpty()) {
            clusterManager.cluster()
            return
        }

        val items = mutableListOf<MapLocation>()
        val latLngBuilder = LatLngBounds.builder()
        val localShopId = sessionShopViewModel.localShopId

        models.forEach {
            val item = MapLocation(
                it.shopId,
                it.shopName,
                it.distance,
                it.shopOpenDescription,
                it.detailUrl,
                it.latitude,
                it.longitude,
                localShopId?.let { shopId -> (it.shopId == shopId.toInt()) } ?: false
            )

            items.add(item)

            // Focus camera on item
            latLngBuilder.include(LatLng(it.latitude.toDouble(), it.longitude.toDouble()))
        }

        // Markers are clustered first, then the camera animates so every shop fits inside
        // CAMERA_PADDING pixels; a single shop gives a bounds that is just one point.
        clusterManager.addItems(items)
        clusterManager.cluster()
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), CAMERA_PADDING))
    }

    /**
     * Only fetched in book mode, started from setupStoreAdapterListener. Success shows the card
     * and moves the guideline to 0.66, an error hides the card and moves it to 0.5, and Loading
     * leaves the previous layout.
     */
    private fun observeBook() {
        viewModel.book.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.guide.setGuidelinePercent(0.66f)

                    val book = resource.data
                    Glide.with(binding.itemBookStore.root)
                        .load(book.bookCover.small.url)
                        .placeholder(ColorDrawable(requireContext().getColor(com.fenlevel.common.R.color.colorLoading)))
                        .into(binding.itemBookStore.image)

                    binding.itemBookStore.textTitle.text = book.title
                    binding.itemBookStore.textPriceSelling.text = book.sellingPriceFormatted
                    binding.itemBookStore.textPriceRrp.text = book.rrpFormatted
                    // A null format leaves the format text empty.
                    binding.itemBookStore.textFormat.text = book.bookFormat?.name

                    binding.itemBookStore.root.visibility = View.VISIBLE
                }
                is Resource.Error -> {
                    binding.guide.setGuidelinePercent(0.5f)
                    binding.itemBookStore.root.visibility = View.GONE
                }
                is Resource.Loading -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Drives the list, the empty state, the error view and the map markers from the shops
     * resource.
     */
    private fun observeShops() {
        viewModel.shops.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.progressShops.isVisible = false
                    binding.error.root.isVisible = false
                    binding.constraint.isVisible = true

                    val shops = resource.data
                    storeAdapter.setShops(shops)

                    // Before onMapReady the markers are skipped here, because onMapReady draws
                    // from viewModel.shops.value itself.
                    if (this::map.isInitialized && this::clusterManager.isInitialized) {
                        displayLocations(shops.toList())
                    }

                    // A successful but empty result shows the empty-state layout instead of the
                    // list.
                    if (shops.isEmpty()) {
                        binding.recycler.isVisible = false
                        binding.constraintEmpty.isVisible = true
                    } else {
                        binding.recycler.isVisible = true
                        binding.constraintEmpty.isVisible = false
                    }
                }
                is Resource.Error -> {
                    // An error hides the whole content block and the loading overlay and shows the
                    // error view with a message built from the error.
                    binding.loading.root.isVisible = false
                    binding.error.root.isVisible = true
                    binding.constraint.isVisible = false

                    ErrorViewHolder(binding.error).bind(GenericErrorUtil.getErrorMessage(resource.error, requireContext()))
                }
                is Resource.Loading -> {
                    binding.progressShops.isVisible = true
                    binding.error.root.isVisible = false
                    binding.constraint.isVisible = true
                    binding.recycler.isVisible = false
                    binding.constraintEmpty.isVisible = false
                    announceForAccessibility(R.string.loading_generic)
                }
            }

            // Runs after every state, so this icon is hidden whatever the result.
            binding.textIconLocation.isVisible = false
        }
    }

    /**
     * A blank isbn becomes null, and that choice also picks the heading: the in-stock wording when
     * an isbn exists, the near-you wording otherwise.
     */
    private fun searchWithLocation(lat: Float, lng: Float) {
        val isbn = args.isbn.ifBlank { null }

        viewModel.fetchShopsWithLocation(lat, lng, isbn)

        binding.textNear.text = if (isbn != null) {
            requireContext().getText(R.string.shops_near_with_stock)
        } else {
            requireContext().getText(R.string.shops_near_you)
        }

        // The retry button is rebound to repeat this exact search with the captured coordinates,
        // replacing whatever handler searchWithText last set.
        view?.findViewById<Button>(R.id.button_retry)?.setOnClickListener {
            viewModel.fetchShopsWithLocation(lat, lng, isbn)
            binding.error.root.visibility = View.GONE
            binding.constraint.visibility = View.VISIBLE
        }
    }

    /**
     * Like searchWithLocation but by free text; the retry button now repeats this query until
     * another search replaces the handler.
     */
    private fun searchWithText(query: String) {
        val isbn = args.isbn.ifBlank { null }

        viewModel.fetchShopsWithSearch(query, isbn)

        binding.textNear.text = requireContext().getString(R.string.search_results)

        view?.findViewById<Button>(R.id.button_retry)?.setOnClickListener {
            viewModel.fetchShopsWithSearch(query, isbn)
            binding.error.root.visibility = View.GONE
            binding.constraint.visibility = View.VISIBLE
        }
    }

    /**
     * Deselects the previous marker first so at most one is drawn as selected. It then redraws the
     * new one, announces the shop's name and adds an action for opening its details.
     */
    private fun selectLocation(location: MapLocation) {
        deselectLastLocation()

        // Logic to select marker
        location.isSelected = true
        val renderer = clusterManager.renderer
        if (renderer is ClusterRenderer) {
            renderer.getMarker(location)?.let { marker ->
                renderer.onClusterItemSelectedChanged(location, marker)
            }
        }

        lastSelectedLocation = location

        announceForAccessibility(getString(R.string.info_store_selected, location.name))
        // The lambda captures this location, so the action opens this shop's detail page until
        // deselectLastLocation removes it.
        accessibilityActionMarkerViewStoreDetails = ViewCompat.addAccessibilityAction(
            mapView,
            getString(R.string.action_view_store_details)
        ) { _, _ ->
            findNavController().safeNavigate(StoreFragmentDirections.actionToShopDetail(location.id, location.detailUrl))
            true
        }
    }

    /**
     * There are three modes. A blank isbn with selectShop returns the tapped shop to the caller
     * and dismisses. A blank isbn without selectShop (the Shops tab) opens the tapped shop's
     * page. A given isbn loads the book, and a tapped shop becomes the session shop before
     * dismissing.
     */
    private fun setupStoreAdapterListener() {
        if (args.isbn.isBlank()) {
            // Without an isbn, this screen shows no back icon and no book card.
            binding.toolbar.navigationIcon = null
            binding.itemBookStore.root.visibility = View.GONE

            if (args.selectShop) {
                // Return the selected shop as a fragment result

                storeAdapter.setStoreSelectedListener({
                    sessionShopViewModel.updateSessionShopId(it.shopId)

                    // Callers listen for the result key and bundle keys, and the shop has already
                    // become the session shop before the dialog closes.
                    setFragmentResult(
                        "StoreFragment.Result",
                        bundleOf(
                            "StoreFragment.ShopId" to it.shopId,
                            "StoreFragment.ShopName" to it.shopName
                        )
                    )

                    this.dismiss()
                })
            } else {
                storeAdapter.setStoreSelectedListener({
                    findNavController().safeNavigate(StoreFragmentDirections.actionToShopDetail(it.shopId, it.detailUrl))
                })
            }
        } else { // Showing shops based on book
            // Starting the fetch here gives observeBook its data; this is the only mode in which
            // the book card can appear.
            viewModel.fetchBook(args.isbn)

            storeAdapter.setStoreSelectedListener({
                sessionShopViewModel.updateSessionShopId(it.shopId)

                this.dismiss()
            })
        }
    }

    /**
     * A null bundle means first creation. A missing key leaves the flag at false, while a present
     * key restores the value saved in onSaveInstanceState.
     */
    private fun updateValuesFromBundle(savedInstanceState: Bundle?) {
        savedInstanceState ?: return

        // Update the value of requestingLocationUpdates from the Bundle.
        if (savedInstanceState.keySet().contains(BUNDLE_REQUESTING_LOCATION_UPDATES_KEY)) {
            requestingLocationUpdates = savedInstanceState.getBoolean(BUNDLE_REQUESTING_LOCATION_UPDATES_KEY)
        }
    }

    companion object {
        /**
         * Pixels kept free around the bounds, both when zooming into a cluster and when fitting
         * all shops.
         */
        private const val CAMERA_PADDING = 100
        /**
         * Request code for the permission request, checked again in onRequestPermissionsResult.
         */
        private const val REQUEST_CHECK_SETTINGS = 1

        // Keys for storing instance state in the Bundle.
        private const val BUNDLE_REQUESTING_LOCATION_UPDATES_KEY = "BUNDLE_REQUESTING_LOCATION_UPDATES_KEY"
        private const val BUNDLE_KEY_MAP_VIEW = "BUNDLE_KEY_MAP_VIEW"
    }
}
