/*
 * Resolves feature flags by asking the remote config manager first and falling back to per-brand
 * compile-time values read from a JSON asset. initializeFlags must run before a flag with no
 * remote value is queried; it reads the text through JsonReader and deserializes it into one
 * boolean per compile-time flag. getInstance lazily creates a shared default instance, and
 * setInstance replaces it.
 */
package com.fenlevel.featureflag

import android.content.Context
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider
import com.fenlevel.shared.util.OpenForTesting
import org.json.JSONObject

@OpenForTesting
open class FeatureFlagManager(
    private val jsonReader: JsonReader = JsonReader(),
    private val remoteConfigManager: RemoteConfigManagerInterface =
        RemoteConfigManagerProvider.getInstance(),
    private val allCompileTimeFlags: List<FeatureFlag> = FeatureFlag.compileTimeFlags(),
) : FeatureFlagProvider {

    /**
     * Null until initializeFlags succeeds; getCompileTimeFlagValue refuses to read it while null.
     */
    private var compileTimeFeatureFlags: Map<FeatureFlag, Boolean>? = null

    companion object {
        private var nullableInstance: FeatureFlagManager? = null

        fun getInstance(): FeatureFlagManager {
            nullableInstance = nullableInstance ?: FeatureFlagManager()
            return nullableInstance!!
        }

        fun setInstance(value: FeatureFlagManager) {
            nullableInstance = value
        }
    }

    private fun deserialize(json: String): Map<FeatureFlag, Boolean> {
        val jsonObject = JSONObject(json)
        val result = mutableMapOf<FeatureFlag, Boolean>()

        // Every flag in allCompileTimeFlags must appear in the JSON as a boolean; one missing or
        // non-boolean entry throws, and initializeFlags then keeps the previous map.
        allCompileTimeFlags.forEach { flag ->
            val flagName = flag.toCompileTimeFlagName()

            result[flag] = try {
                jsonObject.getBoolean(flagName)
            } catch (e: Exception) {
                throw IllegalStateException(
                    "Feature flag $flag is not defined as a compile-time flag"
                )
            }
        }
        return result
    }

    private fun getCompileTimeFlagValue(flag: FeatureFlag): Boolean {
        check(flag.isCompileTimeFlag) { "Feature flag $flag is not defined as a compile-time flag" }
        val flags = checkNotNull(compileTimeFeatureFlags) {
            "Feature flags not initialized: initializeFlags() must be called before isFeatureEnabled()"
        }
        // A compile-time flag absent from the injected allCompileTimeFlags list reads as false.
        return flags[flag] ?: false
    }

    private fun getRemoteFlagValue(flag: FeatureFlag): Boolean? {
        return remoteConfigManager.isFeatureEnabled(flag)
    }

    fun initializeFlags(context: Context, flavorBrand: String) {
        val json = jsonReader.getRawData(context, flavorBrand)
        val featureFlags = deserialize(json)
        compileTimeFeatureFlags = featureFlags
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {
        // Any non-null remote answer wins, false included; only null falls through to the
        // compile-time value.
        return getRemoteFlagValue(featureFlag) ?: getCompileTimeFlagValue(featureFlag)
    }
}
