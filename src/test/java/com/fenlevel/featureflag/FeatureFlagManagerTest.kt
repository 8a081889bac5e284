/*
 * Checks that FeatureFlagManager prefers Remote Config values activated in an earlier run over the
 * in-app defaults, and that it falls back to the defaults when there are none.
 * fetchedInAnEarlierRun has to run before featureFlags. featureFlags starts Firebase and the
 * Remote Config manager, waits for the defaults and then initializes the flags.
 */
package com.fenlevel.featureflag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.common.R
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.testing.Host
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Remote Config keeps the values of its last fetch, once activated, in the app's files; a
     * fetch made in an earlier run is what a device offline now has.
     */
    private fun fetchedInAnEarlierRun(vararg values: Pair<String, String>) {
        // Builds the body of the configs object; for example, "a" to "false" gives "a":"false",
        // with every value written as a string.
        val configs = values.joinToString(",") { (key, value) -> "\"$key\":\"$value\"" }
        // The file name depends on the app's google_app_id, so that string is read from resources.
        File(context.filesDir, "frc_${context.getString(R.string.google_app_id)}_firebase_activate.json")
            .writeText("""{"configs_key":{$configs},"fetch_time_key":0,"abt_experiments_key":[]}""")
    }

    /** As MainActivity sets them up. */
    private fun featureFlags(): FeatureFlagManager {
        Host.start()
        // Installed before the flags read it, as the app does at startup.
        RemoteConfigManagerProvider.setInstance(RemoteConfigManagerImpl())
        // The defaults are set on Firebase's own threads; a running app has them a moment later.
        val remote = FirebaseRemoteConfig.getInstance()
        // Waits up to 5 s while the value still has the static source, which means the defaults
        // are not set yet.
        val end = System.currentTimeMillis() + 5_000
        while (remote.getValue("feature_stock_notify_push").source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC &&
            System.currentTimeMillis() < end) Thread.sleep(10)
        return FeatureFlagManager().apply { initializeFlags(context, "fenlevel") }
    }

    @Test
    fun remoteValueWinsOverDefaultsAndCompileTimeFlagsComeFromTheAsset() {
        // Only these two keys are overridden, and the rest keep their defaults.
        fetchedInAnEarlierRun("feature_cta_on_plp" to "false", "feature_see_inside" to "false")
        val flags = featureFlags()
        assertEquals(false, flags.isFeatureEnabled(FeatureFlag.FEATURE_CTA_ON_PLP))
        assertEquals(false, flags.isFeatureEnabled(FeatureFlag.FEATURE_SEE_INSIDE))
        // Not among the fetched values, so the default applies.
        assertEquals(true, flags.isFeatureEnabled(FeatureFlag.FEATURE_STOCK_NOTIFY_PUSH))
        // These two are expected to come from the asset whatever Remote Config holds.
        assertEquals(false, flags.isFeatureEnabled(FeatureFlag.FEATURE_NATIVE_CHECKOUT))
        assertEquals(true, flags.isFeatureEnabled(FeatureFlag.WISH_LISTS_VERTICAL))
    }

    @Test
    fun withoutAFetchTheRemoteConfigDefaultsAreSeen() {
        val flags = featureFlags()

        assertEquals(true, flags.isFeatureEnabled(FeatureFlag.FEATURE_CTA_ON_PLP))
        assertEquals(true, flags.isFeatureEnabled(FeatureFlag.FEATURE_SEE_INSIDE))
        // Without fetched values there is no fallback list of home components.
        assertNull(RemoteConfigManagerProvider.getInstance().fallbackComponentsHome)
    }
}
