/*
 * Wraps Firebase Remote Config to answer feature-flag queries and to supply fallback home page
 * components. The init block sets a minimum fetch interval and loads in-app defaults from an XML
 * resource; new remote values arrive only when refreshValues fetches and activates them.
 * isFeatureEnabled maps each remotely controlled FeatureFlag to its key and returns null for the
 * rest, which lets FeatureFlagManager fall back to compile-time values.
 */
package com.fenlevel.featureflag

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.fenlevel.feature.featureflag.R
import com.fenlevel.shared.Data
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.ComponentsRawJsonParser
import com.fenlevel.shared.util.FeatureFlag

@Suppress("TooManyFunctions")
open class RemoteConfigManagerImpl(
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    private val componentsRawJsonParser: ComponentsRawJsonParser = ComponentsRawJsonParser()
) : RemoteConfigManagerInterface {

    companion object {
        /**
         * 3600 seconds is one hour; fetches sooner than this reuse the last fetched values.
         */
        private const val FIREBASE_MINIMUM_FETCH_INTERVAL_SECONDS = 3600L
        private const val FENLEVEL_SITE_ID = 1

        const val KEY_FEATURE_STOCK_NOTIFY_PUSH = "feature_stock_notify_push"
        const val KEY_FEATURE_NATIVE_STORE_DETAIL = "feature_native_store_detail"
        const val KEY_FALLBACK_HOME_PAGE_COMPONENTS_JSON = "fallback_home_page_components_JSON"
        const val KEY_FEATURE_DISPLAY_SEARCH_COMPONENTS = "feature_display_search_components"
        const val KEY_FEATURE_CTA_ON_PLP = "feature_cta_on_plp"
        const val KEY_FEATURE_VIEW_OTHER_EDITIONS_ON_PLP = "feature_view_other_editions_on_plp"
        const val KEY_FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW = "feature_native_write_customer_review"
        const val KEY_FEATURE_SAVE_FOR_LATER = "feature_save_for_later"
        const val KEY_FEATURE_SEE_INSIDE = "feature_see_inside"

        /**
         * A separate lazily created instance, distinct from the one RemoteConfigManagerProvider
         * builds.
         */
        val instance by lazy { RemoteConfigManagerImpl() }
    }

    init {
        // Both calls return without waiting, and their results are not awaited here.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = FIREBASE_MINIMUM_FETCH_INTERVAL_SECONDS })
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun getFallbackComponentsHome(): Components? {
        val componentsJsonFromRemoteConfig =
            remoteConfig.getString(KEY_FALLBACK_HOME_PAGE_COMPONENTS_JSON)

        // A blank value means no JSON was configured, so null is returned instead of parsing.
        if (componentsJsonFromRemoteConfig.isBlank()) {
            return null
        }

        return componentsRawJsonParser.parseFromJson(componentsJsonFromRemoteConfig)
    }

    /**
     * Flags without a case here yield null so the caller decides their value.
     */
    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean? = when (featureFlag) {
        FeatureFlag.FEATURE_STOCK_NOTIFY_PUSH -> remoteConfig.getBoolean(KEY_FEATURE_STOCK_NOTIFY_PUSH)
        // Only when Data.SITE_ID equals FENLEVEL_SITE_ID is this flag read remotely; any other
        // site always gets true.
        FeatureFlag.FEATURE_NATIVE_STORE_DETAIL -> if (Data.SITE_ID == FENLEVEL_SITE_ID) {
            remoteConfig.getBoolean(KEY_FEATURE_NATIVE_STORE_DETAIL)
        } else {
            true
        }
        FeatureFlag.DISPLAY_SEARCH_COMPONENTS -> remoteConfig.getBoolean(KEY_FEATURE_DISPLAY_SEARCH_COMPONENTS)
        FeatureFlag.FEATURE_CTA_ON_PLP -> remoteConfig.getBoolean(KEY_FEATURE_CTA_ON_PLP)
        FeatureFlag.FEATURE_VIEW_OTHER_EDITIONS_ON_PLP ->
            remoteConfig.getBoolean(KEY_FEATURE_VIEW_OTHER_EDITIONS_ON_PLP)

        FeatureFlag.FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW ->
            remoteConfig.getBoolean(KEY_FEATURE_NATIVE_WRITE_CUSTOMER_REVIEW)

        FeatureFlag.FEATURE_SAVE_FOR_LATER -> remoteConfig.getBoolean(KEY_FEATURE_SAVE_FOR_LATER)
        FeatureFlag.FEATURE_SEE_INSIDE -> remoteConfig.getBoolean(KEY_FEATURE_SEE_INSIDE)
        else -> null
    }

    fun refreshValues() {
        // The returned task is not awaited; later getBoolean and getString calls see the activated
        // values once it completes.
        remoteConfig.fetchAndActivate()
    }
}
