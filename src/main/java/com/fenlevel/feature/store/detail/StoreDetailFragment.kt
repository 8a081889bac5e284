/*
 * Shows one shop's details, either as native views or as a web page in a WebView, and a feature
 * flag checked in onViewCreated picks which. On the native path the view model's shop resource is
 * observed. Its Loading, Error and Success states switch between the loading frame, the error view
 * and the scroll content, and Success fills in text, image, opening times, floors, contact buttons
 * and the map. On the web path the WebView's client takes over every link: it handles phone, mail,
 * close and refresh links itself and reloads other pages with a mobile-app query parameter. A
 * back-press callback walks the WebView history first and is enabled only while that history
 * exists. Both paths share a bottom bar for making this shop the local shop, and the native
 * content takes that bar's measured height as its bottom padding.
 */
package com.fenlevel.feature.store.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fenlevel.common.DateHelper
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.extension.defaultHeaders
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.applyBottomNavigationInsetPadding
import com.fenlevel.common.util.applyWindowInsetsPadding
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.util.GenericErrorUtil
import com.fenlevel.common.widget.ErrorViewHolder
import com.fenlevel.feature.store.R
import com.fenlevel.feature.store.databinding.FragmentDetailBinding
import com.fenlevel.feature.store.databinding.ItemOpeningTimeBinding
import com.fenlevel.feature.store.databinding.ItemShopLayoutBinding
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.shop.model.Floor
import com.fenlevel.shared.shop.model.OpeningHoursForDay
import com.fenlevel.shared.util.FeatureFlag

/**
 * The optional factoryProducer is passed to all three view model delegates, and null leaves them
 * on the default factory. Implementing OnMapReadyCallback lets getMapAsync(this) deliver the map
 * to onMapReady.
 */
class StoreDetailFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_detail), OnMapReadyCallback {
    /**
     * Used only when the refresh-attempt limit is exceeded.
     */
    private val logTag = StoreDetailFragment::class.simpleName ?: "StoreDetailFragment"
    private val args: StoreDetailFragmentArgs by navArgs()
    private val viewModel: StoreDetailViewModel by viewModels(factoryProducer = factoryProducer)
    private val sessionShopViewModel: SessionShopViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding: FragmentDetailBinding by viewBinding(FragmentDetailBinding::bind)
    /**
     * Replaced by a new instance for every opening-hours row that is built.
     */
    private var dateHelper: DateHelper? = null
    /**
     * Stays null on the web path, so every lifecycle call forwarded to it does nothing there.
     */
    private var mapView: MapView? = null
    /**
     * Assigned in setupBackPressHandler, which runs before setUpWebView, because onPageFinished
     * reads it.
     */
    private lateinit var backCallback: OnBackPressedCallback
    /**
     * Set only in onMapReady, and displayShopLocation needs it set. The shop observer checks
     * ::map.isInitialized for that reason.
     */
    private lateinit var map: GoogleMap
    /**
     * Goes up on each app/refresh link and back to 0 when a page commits. A 4th refresh in a row
     * with no committed page gives 4 > 3 and shows the error dialog instead.
     */
    private var guidRefreshAttemptCount = 0
    /**
     * Reassigned each time opening times or floors are rebuilt.
     */
    private lateinit var inflater: LayoutInflater

    override val appBar get() = binding.appBar

    override val appBarId: Int? get() = R.id.app_bar

    override val rootContainer: View get() = binding.root

    override val statusBarGradient: View get() = binding.statusBarGradient

    override val toolbar: View get() = binding.linearAppbarContent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.also {
            // Ties the toolbar's up button to the navigation controller.
            it.setupWithNavController(findNavController())
            it.setTitleTextAppearance(context, com.fenlevel.common.R.style.Widget_Brand_Text_Title_Standard)
        }

        // Must run before setUpWebView so that backCallback is initialised when the web client's
        // callbacks fire.
        setupBackPressHandler()

        // The fetch runs whatever the flag says, but only the native path observes the result.
        viewModel.fetchShop(args.shopId)

        if (FeatureFlagManager.getInstance().isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_STORE_DETAIL)) {
            binding.webView.isVisible = false
            mapView = binding.storeDetail.mapView
            mapView?.also {
                // MapView needs onCreate with the saved state before getMapAsync. The lifecycle
                // overrides below forward the rest of its lifecycle.
                it.onCreate(savedInstanceState)
                it.getMapAsync(this)
            }
            // Called after mapView is assigned, so the Success branch can decide whether to draw
            // the location.
            observeShop()
        } else {
            binding.storeDetail.root.isVisible = false
            setUpWebView()
        }

        val localShopId = sessionShopViewModel.localShopId
        val shopId = args.shopId

        // When the shown shop is not the session's local shop, the bottom bar and its button are
        // shown and padded for the navigation bar. Otherwise the local-shop indicator is shown and
        // the content is padded for bottom navigation instead.
        if (localShopId != shopId) {
            binding.storeDetail.localShopIndicator.root.isVisible = false
            binding.linearLocal.isVisible = true
            binding.buttonLocal.isVisible = true
            binding.linearLocal.applyWindowInsetsPadding(WindowInsetsCompat.Type.navigationBars(), applyBottom = true)
        } else {
            binding.storeDetail.localShopIndicator.root.isVisible = true
            binding.linearLocal.isVisible = false
            binding.buttonLocal.isVisible = false
            binding.storeDetail.constraintRoot.applyBottomNavigationInsetPadding()
        }

        val linearLocal = binding.linearLocal

        // A completed layout with none pending means the bar's height is already valid. Otherwise
        // the padding waits for the next layout pass, and the listener removes itself so it runs
        // only once.
        if (linearLocal.isLaidOut && !linearLocal.isLayoutRequested) {
            applyBottomPaddingFromLinearLocal()
        } else {
            linearLocal.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    applyBottomPaddingFromLinearLocal()
                }
            })
        }

        // The shop id is written to the session and to analytics before any network call. When
        // getUserId returns null the screen just navigates up; otherwise it navigates up only
        // after setLocalShop calls back.
        binding.buttonLocal.setOnClickListener {
            sessionShopViewModel.localShopId = args.shopId
            getAnalyticsManager().setLocalShopId(args.shopId)
            val userId = tokenViewModel.getUserId(requireContext())
            if (userId == null) {
                findNavController().navigateUp()
            } else {
                viewModel.setLocalShop(userId, args.shopId) {
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * Sets the native content's bottom padding to the bottom bar's height so the bar does not
     * cover the last content, for example a 120 px bar gives 120 px of padding. It returns early
     * when the bar is GONE, which happens for the local shop, and it leaves the padding alone when
     * the height is still 0.
     */
    private fun applyBottomPaddingFromLinearLocal() {
        if (binding.linearLocal.visibility == View.GONE) return

        val height = binding.linearLocal.getHeight()

        if (height > 0) {
            with(binding.storeDetail.root) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    height
                )
            }
        }
    }

    /**
     * This and the next overrides forward each fragment lifecycle step to the MapView when one
     * exists.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("shop_details")
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Map state goes into the same bundle that onCreate receives when the view is recreated.
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * With all gestures off, the map acts as a fixed preview. If the shop has already loaded, the
     * marker is placed here; if not, the Success observer places it once map is set.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        val resource = viewModel.shop.value
        if (resource is Resource.Success) {
            displayShopLocation(
                resource.data.shopInfo.latitude.toDouble(),
                resource.data.shopInfo.longitude.toDouble()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.let {
            it.onDestroy()
        }
    }

    private fun observeShop() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.shop.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.storeDetail.frameLoadingAction.isVisible = false
                    binding.storeDetail.error.root.isVisible = false
                    binding.storeDetail.scroll.isVisible = true
                    binding.storeDetail.viewStoreInfo.root.isVisible = true

                    binding.storeDetail.textName.text = resource.data.shopInfo.name
                    showImage(resource.data.shopInfo.backgroundImage)
                    // Tapping the info header scrolls down to the map.
                    binding.storeDetail.hyperInfoView.constraintContent.setOnClickListener {
                        scrollToMapView()
                    }
                    binding.storeDetail.textTagLine.text = resource.data.shopInfo.tagLine
                    val description = resource.data.shopInfo.description
                    if (description.isNullOrEmpty()) {
                        binding.storeDetail.textDescription.isVisible = false
                    } else {
                        setUpDescriptionView(description)
                    }
                    // The handler is given the full description because the TextView may hold
                    // shortened text with the read-more separator on the end.
                    binding.storeDetail.buttonExpandCollapseDescription.setOnClickListener {
                        expandOrCollapse(resource.data.shopInfo.description)
                    }
                    // Draws only when both the MapView exists and onMapReady has already set map;
                    // otherwise onMapReady draws it later.
                    mapView?.takeIf { ::map.isInitialized }?.let {
                        displayShopLocation(
                            resource.data.shopInfo.latitude.toDouble(),
                            resource.data.shopInfo.longitude.toDouble()
                        )
                    }
                    val address = resource.data.shopInfo.address
                    if (address.isNullOrEmpty()) {
                        binding.storeDetail.viewStoreInfo.textAddress.isVisible = false
                        binding.storeDetail.viewStoreInfo.textAddressTitle.isVisible = false
                    } else {
                        setUpAddressView(address)
                    }

                    displayOpeningTimes(resource.data.shopInfo.openingHours)
                    displayShopLayout(resource.data.shopInfo.floors)

                    binding.storeDetail.viewStoreInfo.buttonEmail.text =
                        getString(
                            R.string.text_email_button,
                            resource.data.shopInfo.email
                        )
                    binding.storeDetail.viewStoreInfo.buttonEmail.setOnClickListener {
                        actionSendEmail(resource.data.shopInfo.email)
                    }
                    binding.storeDetail.viewStoreInfo.buttonTelephone.text =
                        getString(
                            R.string.text_call_button,
                            resource.data.shopInfo.telephone
                        )
                    binding.storeDetail.viewStoreInfo.buttonTelephone.setOnClickListener {
                        actionDialShop(resource.data.shopInfo.telephone)
                    }

                    // Only entries whose title is exactly "twitter" set up that button. If several
                    // match, the last one decides the button's text and click target.
                    resource.data.shopInfo.socialMedia.forEach {
                        if (it.title == "twitter") {
                            setUpTwitterButton(it.link)
                        }
                    }
                }
                is Resource.Loading -> {
                    setUpLoadingShopView()
                }
                is Resource.Error -> {
                    setUpErrorShopView(resource.error)
                }
            }
        }
    }

    private fun scrollToMapView() {
        // Scrolls to the map's top offset as measured within its parent.
        binding.storeDetail.scroll.smoothScrollTo(0, binding.storeDetail.mapView.top)
    }

    /**
     * Hides the content and shows the error view. Its retry action calls fetchShop again, and the
     * result comes back through the same observer.
     */
    private fun setUpErrorShopView(error: Throwable) {
        binding.storeDetail.frameLoadingAction.isVisible = false
        binding.storeDetail.error.root.isVisible = true
        binding.storeDetail.scroll.isVisible = false
        binding.storeDetail.viewStoreInfo.root.isVisible = false

        ErrorViewHolder(binding.storeDetail.error).bind(
            GenericErrorUtil.getErrorMessage(error, requireContext())
        ) {
            viewModel.fetchShop(args.shopId)
        }
    }

    /**
     * Shows only the loading frame and hides the error view and both content areas.
     */
    private fun setUpLoadingShopView() {
        binding.storeDetail.frameLoadingAction.isVisible = true
        binding.storeDetail.error.root.isVisible = false
        binding.storeDetail.scroll.isVisible = false
        binding.storeDetail.viewStoreInfo.root.isVisible = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        @Suppress("SetJavaScriptEnabled")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = WebChromeClient()
        val url = appendMobileApp(args.webUrl)
        val headers = defaultHeaders(binding.webView, tokenViewModel.getGuid(requireContext()))
        binding.webView.loadUrl(url, headers)
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // A committed page counts as a successful render, so the refresh limit only counts
                // refreshes that happen in a row with no page shown in between.
                guidRefreshAttemptCount = 0
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The isAdded check keeps the callback from being touched after the fragment is
                // detached. The callback is enabled only while web history exists.
                if (isAdded && view != null) {
                    backCallback.isEnabled = view.canGoBack()
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            // Every branch returns true, so the WebView never loads a URL by itself, and each
            // navigation goes through one of these branches.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                val requestUrl = request.url.toString()
                return when {
                    // contains matches these markers anywhere in the URL, not only in the scheme,
                    // and the URL is handed to whichever app handles ACTION_VIEW.
                    requestUrl.contains("tel:") || requestUrl.contains("mailto:") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
                        true
                    }
                    requestUrl.contains("app/close") -> {
                        // A page link containing app/close closes this screen.
                        this@StoreDetailFragment.findNavController().popBackStack()
                        true
                    }
                    requestUrl.contains("app/refresh") -> {
                        ++guidRefreshAttemptCount
                        if (guidRefreshAttemptCount > MAX_GUID_REFRESH_ATTEMPTS) {
                            Log.e(logTag, "WebView reached max number of guid refresh attempts")
                            showPageLoadErrorDialog()
                            return true
                        }
                        AuthManager.logout(this@StoreDetailFragment) {
                            val baseUrl = request.url.scheme + "://" + request.url.host
                            request.url.getQueryParameter("url")?.also { path ->
                                val refreshUrl = appendMobileApp(baseUrl + path)
                                // A fresh GUID header is sent only if the rebuilt URL's host
                                // matches the store host.
                                if (isStoreHost(Uri.parse(refreshUrl))) {
                                    val refreshHeaders =
                                        defaultHeaders(binding.webView, tokenViewModel.getGuid(requireContext()))
                                    view.loadUrl(refreshUrl, refreshHeaders)
                                } else {
                                    view.loadUrl(refreshUrl)
                                }
                            }
                        }
                        true
                    }
                    else -> {
                        // All other links are reloaded with mobileApp=true. GUID headers go only
                        // to the host of args.webUrl, and other hosts are loaded without them.
                        val mobileAppUrl = appendMobileApp(requestUrl)
                        if (isStoreHost(request.url)) {
                            binding.webView.loadUrl(
                                mobileAppUrl,
                                defaultHeaders(binding.webView, tokenViewModel.getGuid(requireContext()))
                            )
                        } else {
                            binding.webView.loadUrl(mobileAppUrl)
                        }
                        true
                    }
                }
            }
        }
    }

    private fun setupBackPressHandler() {
        // The callback starts disabled and is tied to the view lifecycle, so it is removed along
        // with the view. Once history runs out it disables itself and dispatches back again, so
        // the next handler in the dispatcher takes the press.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        backCallback = callback
    }

    /**
     * webView.defaultHeaders(guid) here calls the imported one-argument extension, not this
     * two-parameter member. The result is a mutable map, and isMobileApp=true is added to it.
     */
    private fun defaultHeaders(
        webView: WebView,
        guid: String?
    ): MutableMap<String, String> {
        return webView.defaultHeaders(guid).apply { put(IS_MOBILE_HEADER, "true") }
    }

    /**
     * Compares hosts ignoring case against the host of args.webUrl. If either URI has no host, the
     * result is false.
     */
    private fun isStoreHost(uri: Uri): Boolean {
        val host = uri.host ?: return false
        val baseHost = Uri.parse(args.webUrl).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    private fun appendMobileApp(url: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(MOBILE_APPEND_QUERY_PARAMETER, "true")
            .build().toString()
    }

    private fun setUpDescriptionView(description: String) {
        binding.storeDetail.textDescription.isVisible = true
        binding.storeDetail.textDescription.text = description
        // Shortening has to run after the new text is set, because it measures that text's layout.
        formatDescriptionView()
    }

    private fun setUpAddressView(address: String) {
        binding.storeDetail.viewStoreInfo.textAddress.isVisible = true
        binding.storeDetail.viewStoreInfo.textAddressTitle.isVisible = true
        binding.storeDetail.viewStoreInfo.textAddress.text = address
    }

    private fun setUpTwitterButton(link: Link) {
        binding.storeDetail.viewStoreInfo.buttonTwitter.text =
            getString(
                R.string.text_twitter_button,
                link.webUrl.substringAfterLast("/")
            )
        binding.storeDetail.viewStoreInfo.buttonTwitter.setOnClickListener {
            actionShowShopTwitter(link)
        }
    }

    private fun actionSendEmail(email: String) {
        getAnalyticsManager().trackButtonClick("shop_detail_email")
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email")
        startActivity(intent)
    }

    private fun actionDialShop(telephone: String) {
        getAnalyticsManager().trackButtonClick("shop_detail_call")
        // ACTION_DIAL opens the dialler with the number filled in but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$telephone")
        startActivity(intent)
    }

    private fun actionShowShopTwitter(link: Link) {
        getAnalyticsManager().trackButtonClick("shop_detail_social_media")
        // Opens the in-app web dialog destination with the link's URL and text as its title.
        findNavController()
            .navigate(
                R.id.dialog_web,
                bundleOf(
                    "webUrl" to link.webUrl,
                    "screenTitle" to link.text
                )
            )
    }

    /**
     * A description showing exactly 5 lines counts as collapsed, so the full text is restored and
     * the line limit removed. Any other line count collapses it to 5 lines and shortens it again.
     * beginDelayedTransition runs before these changes so that they animate.
     */
    private fun expandOrCollapse(description: String?) {
        val transition = AutoTransition().apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            setDuration(ANIMATION_DURATION)
        }
        TransitionManager.beginDelayedTransition(binding.storeDetail.constraintRoot, transition)
        if (binding.storeDetail.textDescription.lineCount == SHOP_DESCRIPTION_MAX_LINES) {
            binding.storeDetail.textDescription.text = description
            binding.storeDetail.textDescription.maxLines = Integer.MAX_VALUE
            binding.storeDetail.buttonExpandCollapseDescription.text =
                binding.context.getString(R.string.action_show_less)
        } else {
            binding.storeDetail.textDescription.maxLines = SHOP_DESCRIPTION_MAX_LINES
            binding.storeDetail.buttonExpandCollapseDescription.text =
                binding.context.getString(R.string.action_read_more)
            formatDescriptionView()
        }
        // Waits the same 500 ms as the transition before scrolling to the description and moving
        // accessibility focus to the button. The view check skips this step if the view is
        // destroyed first.
        binding.storeDetail.buttonExpandCollapseDescription.postDelayed({
            if (view == null) return@postDelayed
            binding.storeDetail.scroll.smoothScrollTo(0, binding.storeDetail.textDescription.top)
            binding.storeDetail.buttonExpandCollapseDescription.sendAccessibilityEvent(
                AccessibilityEvent.TYPE_VIEW_FOCUSED
            )
        }, ANIMATION_DURATION)
    }

    private fun formatDescriptionView() {
        with(binding.storeDetail.textDescription) {
            // Posted so that lineCount and layout reflect the text that was just set.
            post {
                if (lineCount <= SHOP_DESCRIPTION_MAX_LINES) {
                    binding.storeDetail.buttonExpandCollapseDescription.isVisible = false
                } else {
                    // text view shows SHOP_DESCRIPTION_MAX_LINES lines only, find the index of the last visible char
                    val endOfLastLineCharIndex = layout.getLineVisibleEnd(SHOP_DESCRIPTION_MAX_LINES - 1)
                    // append the read more separator
                    binding.storeDetail.textDescription.text =
                        text.subSequence(0, endOfLastLineCharIndex + 1)
                            .toString() + binding.context.getString(R.string.read_more_separator)
                }
            }
        }
    }

    private fun displayShopLocation(latitude: Double, longitude: Double) {
        // Needs map to be initialised. If no icon can be made, the marker is skipped but the
        // camera still moves, at zoom level 15.
        generateBitmapDescriptor(requireContext(), R.drawable.img_location_48dp)
            ?.let { descriptor ->
                map.addMarker(MarkerOptions().position(LatLng(latitude, longitude))
                    .icon(descriptor))
            }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
    }

    // Renders the drawable into a bitmap so it can be used as a map marker icon
    private fun generateBitmapDescriptor(context: Context, drawableRes: Int): BitmapDescriptor? {
        // Returns null when the drawable can't be loaded. Bounds set to the intrinsic size make
        // the drawable fill the bitmap exactly.
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun displayOpeningTimes(openingHours: Map<String, OpeningHoursForDay>) {
        inflater = LayoutInflater.from(binding.context)
        // Clearing first keeps repeated Success emissions from stacking duplicate rows. One row is
        // added per entry, in the map's iteration order.
        binding.storeDetail.viewStoreInfo.linearOpeningTimes.removeAllViews()
        openingHours.entries.forEach { entry ->
            binding.storeDetail.viewStoreInfo.linearOpeningTimes.addView(
                createOpeningTimeView(entry, inflater)
            )
        }
    }

    private fun createOpeningTimeView(openingHoursForDay: Map.Entry<String, OpeningHoursForDay>, inflater: LayoutInflater): View {
        val binding = ItemOpeningTimeBinding.inflate(inflater, binding.storeDetail.viewStoreInfo.linearOpeningTimes, false)

        dateHelper = DateHelper()
        val currentString = dateHelper?.getCurrentDateString() ?: ""
        // The row whose key equals DateHelper's current-date string is styled semibold.
        if (openingHoursForDay.key == currentString) {
            binding.textOpeningDate.setTextAppearance(R.style.Widget_Brand_Text_Emphasised_Semibold)
            binding.textOpeningTime.setTextAppearance(R.style.Widget_Brand_Text_Emphasised_Semibold)
        }

        binding.textOpeningDate.text = openingHoursForDay.value.day
        binding.textOpeningTime.text = openingHoursForDay.value.displayString

        return binding.root
    }

    /**
     * Old rows are cleared. An empty list hides the section title and adds no rows; otherwise
     * there is one row per floor.
     */
    private fun displayShopLayout(floors: List<Floor>) {
        inflater = LayoutInflater.from(binding.context)
        binding.storeDetail.viewStoreInfo.linearShopLayout.removeAllViews()
        if (floors.isEmpty()) {
            binding.storeDetail.viewStoreInfo.textShopLayoutTitle.isVisible = false
            return
        } else {
            binding.storeDetail.viewStoreInfo.textShopLayoutTitle.isVisible = true
        }
        floors.forEach {
            binding.storeDetail.viewStoreInfo.linearShopLayout.addView(createShopLayoutView(it, inflater))
        }
    }

    private fun createShopLayoutView(shopFloor: Floor, inflater: LayoutInflater): View {
        val binding = ItemShopLayoutBinding.inflate(inflater, binding.storeDetail.viewStoreInfo.linearShopLayout, false)

        binding.textFloorLevel.text = shopFloor.level
        binding.textFloorContent.text = shopFloor.content

        return binding.root
    }

    private fun showImage(imageUrl: String) {
        // The colour placeholder shows while the image loads, and Glide ties the request to
        // binding.root.
        Glide.with(binding.root)
            .load(imageUrl)
            .placeholder(ColorDrawable(binding.storeDetail.context.getColor(R.color.colorLoading)))
            .into(binding.storeDetail.image)
    }

    private fun showPageLoadErrorDialog() {
        // The dialog can't be cancelled, so its Close button, which leaves this screen, is the
        // only way out.
        with(AlertDialog.Builder(binding.context)) {
            setTitle(R.string.error_title)
            setMessage(R.string.error_generic_network)
            setCancelable(false)
            setPositiveButton(R.string.action_close) { _, _ ->
                findNavController().popBackStack()
            }
            val dialog = create()
            dialog.show()
        }
    }

    companion object {
        /**
         * Collapsed line count. expandOrCollapse also treats exactly this many lines as the
         * collapsed state.
         */
        private const val SHOP_DESCRIPTION_MAX_LINES = 5
        /**
         * Milliseconds, used for the transition and for the delayed scroll.
         */
        private const val ANIMATION_DURATION = 500L
        /**
         * Refresh links allowed in a row before the error dialog is shown.
         */
        private const val MAX_GUID_REFRESH_ATTEMPTS = 3
        /**
         * Header name sent with value "true" to the store host.
         */
        private const val IS_MOBILE_HEADER = "isMobileApp"
        /**
         * Query parameter added with value "true" to every URL the WebView loads.
         */
        private const val MOBILE_APPEND_QUERY_PARAMETER = "mobileApp"
    }
}
