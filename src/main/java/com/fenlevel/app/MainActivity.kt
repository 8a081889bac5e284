/*
 * Hosts the app's navigation graph behind a bottom navigation bar whose tabs, basket destination
 * and badge are driven by feature flags and view models. onCreate runs in a fixed order: set the
 * fragment factory, inflate the binding, start the emergency message check, initialize flags,
 * inflate one of two menus, replace the bar's selection listeners, obtain view models, start
 * observers, then handle the launch deep link once tokens are ready. The binding is shared state:
 * it is nulled in onDestroy, and the lazy basket tab id must agree with the menu chosen from the
 * same flag. Fragments reach the bar through the callback, scroll-listener and host interfaces
 * implemented below.
 */
package com.fenlevel.app

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.fenlevel.app.databinding.ActivityMainBinding
import com.fenlevel.app.emergencymessage.EmergencyMessageManager
import com.fenlevel.app.emergencymessage.EmergencyMessageTask
import com.fenlevel.common.Resource
import com.fenlevel.common.SessionShopViewModel
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.iam.InAppMessagingDisplay
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.payments.PaymentsViewModel
import com.fenlevel.common.util.AnalyticsManager.BottomNavItem
import com.fenlevel.common.util.BottomNavHost
import com.fenlevel.common.util.BottomNavScrollListener
import com.fenlevel.common.util.MainActivityCallback
import com.fenlevel.common.util.Reloadable
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.hideBehavior
import com.fenlevel.feature.hybridbasket.BasketViewModel
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.featureflag.RemoteConfigManagerImpl
import com.fenlevel.navigation.extension.DeepLinkUtil
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.BasketRouter
import com.fenlevel.shared.util.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MainActivity :
    AppCompatActivity(),
    CoroutineScope,
    MainActivityCallback,
    BottomNavScrollListener,
    BottomNavHost {

    /**
     * Coroutines launched in this scope run on the main thread and are tied to job, which
     * onDestroy cancels; checkEmergencyMessage uses lifecycleScope instead, not this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // region State Variables

    private val job = Job()
    private val emergencyMessageManager: EmergencyMessageManager = EmergencyMessageManager()
    /**
     * Stays null until the emergency check coroutine finishes and stores the task returned by
     * addOnBlockListener.
     */
    private var emergencyMessageTask: EmergencyMessageTask? = null

    private val featureFlagManager: FeatureFlagManager = FeatureFlagManager.getInstance()

    private val inAppMessagingDisplay: InAppMessagingDisplay = InAppMessagingDisplay()
    private lateinit var appBarConfiguration: AppBarConfiguration

    private var _binding: ActivityMainBinding? = null
    /**
     * After onDestroy sets _binding to null, any read through this getter throws instead of
     * touching a stale view hierarchy.
     */
    private val binding get() = _binding ?: throw IllegalStateException("Should not attempt to get binding when Activity is destroyed.")

    /**
     * Read from the view on every access, so the behavior always belongs to the current bottom
     * navigation view.
     */
    private val bottomNavBehavior: HideBottomViewOnScrollBehavior<BottomNavigationView>
        get() = binding.bottomNavigation.hideBehavior

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity starts; onCreate hands this launcher to inAppMessagingDisplay, which then
     * receives the grant result here.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            inAppMessagingDisplay.activityResultReceived(isGranted)
        }
    // endregion

    // region ViewModels

    private lateinit var tokenViewModel: TokenViewModel

    private lateinit var myPlusViewModel: MyPlusViewModel
    private lateinit var sessionShopViewModel: SessionShopViewModel
    private lateinit var paymentsViewModel: PaymentsViewModel
    private lateinit var basketViewModel: BasketViewModel

    // endregion

    // region Observers

    private fun observeUserToken() {
        // Only a Success carrying a non-null token triggers the Plus details fetch (keyed by the
        // token's email) and the payments login handling; other states are ignored.
        tokenViewModel.userToken.observe(this, { resource ->
            if (resource is Resource.Success) {
                val userToken = resource.data()
                if (userToken != null) {
                    myPlusViewModel.fetchPlusDetails(userToken.email)
                    paymentsViewModel.handleLogin()
                }
            }
        })
    }

    /**
     * Computed once, on first read after flags are initialized in onCreate; it reads the same flag
     * as the menu choice there, so the badge targets an item that exists in the inflated menu.
     */
    private val basketTabItemId: Int by lazy {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_CHECKOUT)) R.id.fragment_basket
        else R.id.fragment_hybridbasket
    }

    /**
     * Observes the count of items in the basket and renders the badge on the
     * basket tab.
     */
    private fun observeBasketItemCount() {
        // Success with null data or an Error both yield 0, hiding the badge; any other state
        // returns early and leaves the badge as it is. Example: Success with numberOfItems 3 shows
        // a badge of 3.
        basketViewModel.basket.observe(this) { resource ->
            val count = when (resource) {
                is Resource.Success -> resource.data()?.numberOfItems ?: 0
                is Resource.Error -> 0
                else -> return@observe
            }
            renderBasketTabBadge(count)
        }
    }

    private fun observeMyPlus() {
        // Only successful results are forwarded to analytics.
        myPlusViewModel.myplusDetails.observe(this, { resource ->
            if (resource is Resource.Success) {
                getAnalyticsManager().setPlusDetails(resource.data)
            }
        })
    }

    // endregion

    // region Private Functions
    private fun setupTestingTools() {
        // Nothing registered yet.
    }

    private fun openTestingDialog() {
        // Returns without navigating when the nav host fragment cannot be found.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment?
        navHostFragment ?: return
        val navController = navHostFragment.navController
        navController.safeNavigate(
            R.id.dialog_testing
        )
    }

    private fun getBottomNavVisibleItems(menu: Menu): List<MenuItem> {
        // Builds every item by index first, because Menu offers no list view, then keeps only
        // visible ones.
        val list = List(menu.size()) { index ->
            menu.getItem(index)
        }
        return list.filter { it.isVisible }
    }

    private fun checkEmergencyMessage() {
        lifecycleScope.launch {
            // A null version name becomes empty, and split always returns at least one element, so
            // index 0 cannot throw; for "4.2.0 beta" the check receives "4.2.0".
            val versionName = (packageManager.getPackageInfo(packageName, 0).versionName ?: "").split(" ")[0]
            val task = emergencyMessageManager.check(
                this@MainActivity,
                versionName,
                false
            )
            // When the emergency task reports a block, the activity finishes.
            emergencyMessageTask = task.addOnBlockListener {
                finish()
            }
        }
    }

    private fun setNavItemsVisibility() {
        val navigationMenu = binding.bottomNavigation.menu
        // Must run after inflateMenu, since it looks items up in the inflated menu.
        navigationMenu.findItem(R.id.fragment_plus).isVisible =
            featureFlagManager.isFeatureEnabled(FeatureFlag.ACCOUNT_VERTICAL)
        navigationMenu.findItem(basketTabItemId).isVisible =
            featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL)
        navigationMenu.findItem(R.id.fragment_store).isVisible =
            featureFlagManager.isFeatureEnabled(FeatureFlag.SHOPS_VERTICAL)
        val wishListsTab = navigationMenu.findItem(R.id.fragment_wishlist)
        // findItem returns null when the menu has no such item, so the wishlist tab is only
        // toggled if present.
        wishListsTab?.also {
            wishListsTab.isVisible = featureFlagManager.isFeatureEnabled(FeatureFlag.WISH_LISTS_VERTICAL)
        }
    }

    private fun setUpBottomNavColors() {
        // Clearing the tint list lets each icon keep its own drawable colors instead of the bar's
        // tint.
        binding.bottomNavigation.itemIconTintList = null
    }

    private fun findIndexOfGivenTitle(menuItemTitle: String): Int {
        var index = -1
        // The loop does not stop at a match, so with duplicate titles the last index wins, whereas
        // getMenuItem returns the first; -1 means no match.
        for (i in 0 until binding.bottomNavigation.menu.size()) {
            if (binding.bottomNavigation.menu.getItem(i).title == menuItemTitle) {
                index = i
            }
        }
        return index
    }

    private fun renderBasketTabBadge(count: Int) {
        // getOrCreateBadge creates the badge on first use; a count of 0 or less hides it rather
        // than removing it.
        val badge = binding.bottomNavigation.getOrCreateBadge(basketTabItemId)
        if (count > 0) {
            badge.number = count
            badge.backgroundColor = ContextCompat.getColor(this, R.color.colorPrimary)
            badge.badgeTextColor = ContextCompat.getColor(this, R.color.white)
            badge.isVisible = true
        } else {
            badge.isVisible = false
        }
    }

    // endregion

    // region Public Functions

    override fun getMenuItem(menuItemTitle: String): MenuItem? {
        // Titles are compared exactly; the first match is returned, null if none.
        for (i in 0 until binding.bottomNavigation.menu.size()) {
            val menuItem = binding.bottomNavigation.menu.getItem(i)
            if (menuItem.title == menuItemTitle) {
                return menuItem
            }
        }
        return null
    }

    override fun getMenuItemView(menuItemTitle: String): View? {
        val index = findIndexOfGivenTitle(menuItemTitle)
        if (index != -1) {
            // Relies on the bar's first child being the menu view, whose children appear in menu
            // order, so the title index selects that item's view.
            val iconContainerView = (binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView)
                .getChildAt(index).findViewById<View>(R.id.navigation_bar_item_icon_container)

            return iconContainerView
        }
        return null
    }

    override fun getStartPositionForBottomNavAnimation(menuItemTitle: String): Point? {
        val index = findIndexOfGivenTitle(menuItemTitle)
        if (index != -1) {
            val menuItemView = (binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView)
                .getChildAt(index)
            val pos = IntArray(2)
            menuItemView.getLocationInWindow(pos)
            val point = Point()
            // pivotX is halved before adding. Example: item at window x 100 with pivotX 60 gives x
            // 130; with item top at 1800 and bar height 56, y is 1800 - 168 = 1632.
            point.x = (pos[0] + menuItemView.pivotX / 2).toInt()
            point.y = pos[1] - binding.bottomNavigation.height * 3
            return point
        } else {
            return null
        }
    }

    // endregion

    // region Overriden Functions From Base

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate so that fragments restored from saved
        // state are also created through it.
        supportFragmentManager.fragmentFactory = InAppMessagingDisplay.dialogFactory
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Launches asynchronously; the rest of onCreate does not wait for the result.
        checkEmergencyMessage()

        RemoteConfigManagerImpl.instance.refreshValues()

        inAppMessagingDisplay.activityResultLauncher = requestPermissionLauncher
        application.registerActivityLifecycleCallbacks(inAppMessagingDisplay)

        // Runs before every isFeatureEnabled call below, including the first read of the lazy
        // basketTabItemId.
        featureFlagManager.initializeFlags(applicationContext, "fenlevel")

        // Without the nav host fragment, onCreate stops here and no menu, listener, view model or
        // observer is set up.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment? ?: return
        val navController = navHostFragment.navController

        // Both basket destinations are listed because either may be the tab; on these destinations
        // the up button is not shown.
        val appBarConfig = setOf(
            R.id.fragment_explore,
            R.id.fragment_basket,
            R.id.fragment_hybridbasket,
            R.id.fragment_store,
            R.id.fragment_plus,
            R.id.fragment_wishlist
        )
        // No drawer is used, and the fallback returns false so navigateUp reports unhandled when
        // nothing can be popped.
        appBarConfiguration = AppBarConfiguration.Builder(appBarConfig)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        inAppMessagingDisplay.navController = navController

        // The menu resource and BasketRouter are set from the same flag, keeping routing
        // consistent with the visible basket tab.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_CHECKOUT)) {
            binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation)
            BasketRouter.setFeatureNativeCheckoutEnabled(true)
        } else {
            binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation_hybridbasket)
            BasketRouter.setFeatureNativeCheckoutEnabled(false)
        }


        setNavItemsVisibility()

        // setupWithNavController installs its own item listener; the listener set next replaces
        // it, which is why it calls onNavDestinationSelected itself.
        binding.bottomNavigation.setupWithNavController(navController)

        binding.bottomNavigation.setOnItemSelectedListener {

            // Titles are matched against localized strings; unmatched titles are not tracked, and
            // only the wishlist branch swaps the item icon.
            val navItem = when ( it.title ) {
                getString(R.string.explore) -> BottomNavItem.EXPLORE
                getString(R.string.basket) -> BottomNavItem.BASKET
                getString(R.string.wishlists) -> {
                    it.icon = getDrawable(R.drawable.ic_wishlist_selector)
                    BottomNavItem.WISH_LISTS
                }
                getString(R.string.store) -> BottomNavItem.SHOPS
                getString(R.string.account) -> BottomNavItem.ACCOUNT
                else -> null
            }

            if ( navItem != null ) {
                getAnalyticsManager().trackBottomNavItemClick(navItem)
            }

            // Leaving the hybrid basket tab pops the hybrid basket back stack
            val hybridBasketSelected = binding.bottomNavigation.selectedItemId == R.id.fragment_hybridbasket
            // Inside this listener selectedItemId still holds the previous tab. Example: on the
            // hybrid basket, tapping Explore pops back to the hybrid basket root before navigating
            // away.
            val notHybridBasketSelected = it.itemId != R.id.fragment_hybridbasket

            if (hybridBasketSelected && notHybridBasketSelected) {
                navController.popBackStack(R.id.fragment_hybridbasket, false)
            }

            it.onNavDestinationSelected(navController)

            // Returning true lets the bar mark the tapped item as selected.
            true
        }

        binding.bottomNavigation.setOnItemReselectedListener {
            // Item ids equal destination ids, so this pops back to the tab's root; the last child
            // fragment is then reloaded if it implements Reloadable.
            navController.popBackStack(it.itemId, false)
            val currentFragment = navHostFragment
                .childFragmentManager
                .fragments
                .last() as? Reloadable
            currentFragment?.reload()
        }

        // ViewModelProvider(this) scopes each view model to the activity, so fragments requesting
        // them from the activity share these instances.
        tokenViewModel = ViewModelProvider(this).get(TokenViewModel::class.java)
        myPlusViewModel = ViewModelProvider(this).get(MyPlusViewModel::class.java)
        sessionShopViewModel = ViewModelProvider(this).get(SessionShopViewModel::class.java)
        paymentsViewModel = ViewModelProvider(this).get(PaymentsViewModel::class.java)
        basketViewModel = ViewModelProvider(this).get(BasketViewModel::class.java)

        getAnalyticsManager().setLocalShopId(sessionShopViewModel.localShopId)
        myPlusViewModel.init()

        setUpBottomNavColors()

        // Observers are attached before useTokens and fetchBasket so their results are rendered.
        observeMyPlus()
        observeUserToken()
        observeBasketItemCount()

        // The launch deep link is handled only inside this callback, after payments app-load
        // handling, using the intent that created the activity.
        tokenViewModel.useTokens(this, false) {
            paymentsViewModel.handleAppLoad()
            handleDeepLink(intent, navController)
        }

        setupTestingTools()

        // Prime the basket badge on launch.
        basketViewModel.fetchBasket()
    }

    override fun onDestroy() {
        // Cancelling job stops this scope's coroutines; clearing _binding makes later binding
        // reads throw; unregistering pairs with the registration in onCreate.
        super.onDestroy()
        job.cancel()
        _binding = null
        application.unregisterActivityLifecycleCallbacks(inAppMessagingDisplay)
    }

    override fun onResume() {
        super.onResume()
        // Reinstalled on every resume so Firebase in-app messages use this display component.
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(inAppMessagingDisplay)
    }

    // BottomNavScrollListener

    override fun onScrollChanged(dy: Int) {
        // Positive dy hides the bar, negative dy shows it, zero leaves it unchanged.
        if (dy > 0) bottomNavBehavior.slideDown(binding.bottomNavigation)
        else if (dy < 0) bottomNavBehavior.slideUp(binding.bottomNavigation)
    }

    // Nav

    override fun onSupportNavigateUp(): Boolean {
        // With appBarConfiguration, top-level tab destinations get no up navigation, and the
        // fallback returns false.
        val navController = Navigation.findNavController(this, R.id.fragment_nav_host)
        return navController.navigateUp(appBarConfiguration)
    }

    // endregion

    override fun setBottomNavVisible(visible: Boolean) {
        val visibleNavItems = getBottomNavVisibleItems(binding.bottomNavigation.menu)
        // When no item is visible the bar is left as it is, even if asked to show.
        if (visibleNavItems.isEmpty()) return

        _binding?.let {
            when (visible) {
                true -> {
                    it.bottomNavigation.visibility = View.VISIBLE
                    // slideUp is needed because the scroll behavior may have left the bar slid off
                    // screen.
                    bottomNavBehavior.slideUp(it.bottomNavigation)
                }
                else -> it.bottomNavigation.visibility = View.GONE
            }
        }
    }

    private fun handleDeepLink(intent: Intent, navController: NavController) {
        // Any extras bundle takes this branch; missing appUrl or title fall back to empty strings.
        // Only without extras is the intent's data URI used, with no title.
        val bundle = intent.extras
        if (bundle != null) {
            val route = bundle.getString("appUrl", "")
            val title = bundle.getString("title", "")

            handleDeepLink(route!!, title, navController)
        } else {
            val data: Uri? = intent.data
            if (data != null) {
                handleDeepLink(data.toString(), null, navController)
            }
        }
    }

    private fun handleDeepLink(route: String, title: String?, navController: NavController) {
        // Only a link matching the graph is handled; the activity's intent is copied so its extras
        // travel with the processed link, and its data is replaced.
        val deepLink =  DeepLinkUtil.preprocessDeepLink(route, title)
        // Only handle the link if the navigation graph has a matching deep link
        if (navController.graph.hasDeepLink(deepLink)) {
            val request = Intent(intent).apply {
                data = deepLink
            }
            navController.handleDeepLink(request)
        }
    }
}
