/*
 * Starts MainActivity from its launcher intent before each test, which lands on the first-start
 * privacy prompt. Each test answers the prompt, opens the settings screen and checks the stored
 * PrivacySettings against the switches shown. screen() is the nav host's last child fragment, so
 * tap and switches act on whichever dialog or screen is on top at that moment. The second test
 * also follows the cookie policy link into a WebFragment and checks the consent header the web
 * view was given.
 */
package com.fenlevel.feature.privacysettings

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.app.MainActivity
import com.fenlevel.common.web.WebFragment
import com.fenlevel.shared.Data
import com.fenlevel.shared.privacysettings.model.PrivacySetting
import com.fenlevel.shared.privacysettings.model.PrivacySettings
import com.fenlevel.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy prompt of the first start and the privacy settings screen, through the app's own start. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    /**
     * Set in start and read by every helper and test.
     */
    private lateinit var navHost: NavHostFragment

    @Before
    fun start() {
        Host.returningDevice()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        Host.settle()
        navHost = app.get().supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
    }

    @Test
    fun essentialOnlyIsStoredAndTheSettingsScreenShowsIt() {
        assertEquals(R.id.dialog_privacy_prompt, navHost.navController.currentDestination?.id)
        tap(R.id.button_essential_only)
        assertEquals(R.id.fragment_explore, navHost.navController.currentDestination?.id)
        // Essential only stores all three optional settings as off.
        assertEquals(settings(false, false, false), runBlocking { Data.providePrivacySettingsDataSource().getPrivacySettings() })

        navHost.navController.navigate(R.id.action_to_privacy_settings)
        Host.settle()
        assertEquals("Privacy settings", screen().findViewById<Toolbar>(R.id.toolbar)!!.title)
        // Each pair is isChecked to isEnabled: necessary is on and locked, the other three are off
        // and can be changed.
        assertEquals(listOf(true to false, false to true, false to true, false to true), switches().map { it.isChecked to it.isEnabled })
    }

    @Test
    fun aChoiceMadeInTheSettingsIsKeptAndGoesOutInTheConsentHeader() {
        tap(R.id.button_manage_settings)
        // Index 1 in switches() is the functional and analytical switch.
        switches()[1].performClick()
        tap(R.id.button_continue)
        assertEquals(R.id.fragment_explore, navHost.navController.currentDestination?.id)
        // Only the functional setting is on; performance and tracking stay off.
        assertEquals(settings(true, false, false), runBlocking { Data.providePrivacySettingsDataSource().getPrivacySettings() })

        navHost.navController.navigate(R.id.action_to_privacy_settings)
        Host.settle()
        // Four switches against three stored settings: the first, necessary, is always on here.
        // The second reflects the stored functional choice.
        assertEquals(listOf(true, true, false, false), switches().map { it.isChecked })
        val policy = screen().findViewById<TextView>(R.id.text_cookie_policy_body)!!
        (policy.text as Spanned).getSpans(0, policy.length(), ClickableSpan::class.java).single().onClick(policy)
        Host.settle()
        val web = navHost.childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        val page = shadowOf(web.requireView().findViewById<WebView>(com.fenlevel.common.R.id.web_view)!!)
        assertEquals("${Host.server.baseUrl}/help/cookie-policy?mobileApp=true", page.lastLoadedUrl)
        // The functional and analytical switch sets both functional=1 and analytics=1 in the
        // header, while performance stays 0.
        assertEquals("functional=1&analytics=1&performance=0", page.lastAdditionalHttpHeaders["consentOptions"])
    }

    /**
     * The last child fragment is the dialog or screen on top.
     */
    private fun screen(): View = navHost.childFragmentManager.fragments.last().requireView()

    private fun tap(id: Int) {
        screen().findViewById<View>(id)!!.performClick()
        Host.settle()
    }

    /** Necessary, functional and analytical, performance, tracking and targeting. */
    private fun switches(): List<CompoundButton> =
        listOf(R.id.item_necessary, R.id.item_functional_and_analytical, R.id.item_performance, R.id.item_tracking_and_targeting)
            .map { screen().findViewById<View>(it)!!.findViewById(R.id.switch_privacy_setting)!! }

    /**
     * The booleans fill PrivacySettings in constructor order; necessary has no argument.
     */
    private fun settings(functional: Boolean, performance: Boolean, tracking: Boolean) =
        PrivacySettings(PrivacySetting(functional), PrivacySetting(performance), PrivacySetting(tracking))
}
