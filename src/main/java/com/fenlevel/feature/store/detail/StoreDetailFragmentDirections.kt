/*
 * Builds the navigation action to the web dialog. The companion factory returns a private data
 * class, so callers only see NavDirections. That class's actionId is R.id.action_to_dialog_web,
 * and its arguments getter packs all five values into a Bundle under keys named after the fields.
 */
package com.fenlevel.feature.store.detail

import android.os.Bundle
import com.fenlevel.navigation.R
import androidx.navigation.NavDirections

class StoreDetailFragmentDirections private constructor() {
    private data class ActionToDialogWeb(
        val webUrl: String = "https://www.bookshop.example/",
        val screenTitle: String = " ",
        val token: String = " ",
        val isValidatingLoyalty: Boolean = false,
        val signUpEventSource: String = " "
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_dialog_web

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // Each read of arguments builds a new Bundle, so editing a returned bundle never
                // changes the action.
                val result = Bundle()
                result.putString("webUrl", this.webUrl)
                result.putString("screenTitle", this.screenTitle)
                result.putString("token", this.token)
                result.putBoolean("isValidatingLoyalty", this.isValidatingLoyalty)
                result.putString("signUpEventSource", this.signUpEventSource)
                return result
            }
    }

    companion object {
        /**
         * Omitted parameters take the data class defaults. For example,
         * actionToDialogWeb(screenTitle = "Help") sends the default URL, a one-space token and
         * signUpEventSource, and isValidatingLoyalty false.
         */
        fun actionToDialogWeb(
            webUrl: String = "https://www.bookshop.example/",
            screenTitle: String = " ",
            token: String = " ",
            isValidatingLoyalty: Boolean = false,
            signUpEventSource: String = " "
        ): NavDirections = ActionToDialogWeb(webUrl,screenTitle,token,isValidatingLoyalty,
                signUpEventSource)
    }
}
