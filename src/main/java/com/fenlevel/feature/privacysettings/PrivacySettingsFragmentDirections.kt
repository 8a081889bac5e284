/*
 * Builds the navigation action to the cookie policy screen, packing five values into a Bundle
 * under fixed keys. The destination must read the same key names and types. The companion factory
 * repeats the data class defaults, so callers can override any subset by name.
 */
package com.fenlevel.feature.privacysettings

import android.os.Bundle
import androidx.navigation.NavDirections

class PrivacySettingsFragmentDirections private constructor() {
    /**
     * Private, so callers only get it as NavDirections through the factory; being a data class
     * gives it value equality.
     */
    private data class ActionToCookiePolicy(
        val webUrl: String = "https://www.bookshop.example/",
        val screenTitle: String = " ",
        val token: String = " ",
        val isValidatingLoyalty: Boolean = false,
        val signUpEventSource: String = " "
    ) : NavDirections {
        override val actionId: Int = com.fenlevel.navigation.R.id.action_to_cookie_policy
        /**
         * A new Bundle is built on every read, so it always matches the current field values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("webUrl", this@ActionToCookiePolicy.webUrl)
                putString("screenTitle", this@ActionToCookiePolicy.screenTitle)
                putString("token", this@ActionToCookiePolicy.token)
                // This is the only boolean key; the reader must use a boolean getter here and
                // string getters for the others.
                putBoolean("isValidatingLoyalty", this@ActionToCookiePolicy.isValidatingLoyalty)
                putString("signUpEventSource", this@ActionToCookiePolicy.signUpEventSource)
            }
    }

    companion object {
        fun actionToCookiePolicy(
            webUrl: String = "https://www.bookshop.example/",
            screenTitle: String = " ",
            token: String = " ",
            isValidatingLoyalty: Boolean = false,
            signUpEventSource: String = " "
        ): NavDirections =
            ActionToCookiePolicy(
                webUrl = webUrl,
                screenTitle = screenTitle,
                token = token,
                isValidatingLoyalty = isValidatingLoyalty,
                signUpEventSource = signUpEventSource
            )
    }
}
