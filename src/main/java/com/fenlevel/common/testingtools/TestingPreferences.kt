/*
 * Stores the selected test API environment in a private SharedPreferences file and exposes it
 * through Context extensions.
 */
package com.fenlevel.common.testingtools

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object TestingPreferences {

    private const val SHARED_PREFS_KEY = "TestingSharedPreferenceFileKey"
    internal const val API_ENV_KEY = "ApiEnvKey"

    val API_ENV_ITEMS = listOf("uatApi", "uat1Api", "uat2Api", "uat3Api", "uat4Api", "betaApi")
    val API_ENV_DEFAULT: String = API_ENV_ITEMS.first()

    val Context.apiEnv: String
        get() = testingPrefs.getString(API_ENV_KEY, API_ENV_DEFAULT) ?: API_ENV_DEFAULT

    internal fun Context.setApiEnv(value: String) {
        // Rejects any value outside API_ENV_ITEMS with an IllegalStateException.
        check(API_ENV_ITEMS.contains(value)) { "Unexpected apiEnv" }
        // commit = true writes synchronously, so the value is on disk before restartApp calls
        // exitProcess.
        testingPrefs.edit(commit = true) { putString(API_ENV_KEY, value) }
    }

    internal val Context.testingPrefs: SharedPreferences
        get() = getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)
}
