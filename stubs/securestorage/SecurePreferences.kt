// Stand-in for the adorsys secure storage library (de.adorsys.android:securestoragelibrary), which
// the registry does not serve and which needs the device key store. Only the members the app
// calls. Values are kept in the app's own private storage (plain SharedPreferences, unencrypted).
package de.adorsys.android.securestoragelibrary

import android.content.Context
import android.content.SharedPreferences

object SecurePreferences {
    private const val FILE_NAME = "SecureStorage"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun setValue(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun setValue(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getStringValue(context: Context, key: String, defValue: String?): String? =
        prefs(context).getString(key, defValue)

    fun getIntValue(context: Context, key: String, defValue: Int): Int =
        prefs(context).getInt(key, defValue)

    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)

    fun removeValue(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}
