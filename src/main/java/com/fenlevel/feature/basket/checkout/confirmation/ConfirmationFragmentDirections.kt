/*
 * Builds the navigation action that leaves the confirmation screen, with three optional arguments
 * packed into a Bundle. Callers can reach ActionFinish only through actionFinish, because the
 * class is private and the outer constructor is private.
 */
package com.fenlevel.feature.basket.checkout.confirmation

import android.os.Bundle
import com.fenlevel.navigation.R
import androidx.navigation.NavDirections

class ConfirmationFragmentDirections private constructor() {

    private data class ActionFinish(

        val logout: Boolean = false,

        val forceLogout: Boolean = false,

        val contentContext: String? = null

    ) : NavDirections {

        override val actionId = R.id.action_finish

        /**
         * A new Bundle is built on every read, and all three keys are always written, so a null
         * contentContext is stored as an explicit null entry rather than left out.
         */
        override val arguments: Bundle
            get() {

                val result = Bundle()

                result.putBoolean("logout", this.logout)

                result.putBoolean("forceLogout", this.forceLogout)

                result.putString("contentContext", this.contentContext)

                return result

            }

    }

    companion object {

        /**
         * With no arguments this gives logout=false, forceLogout=false and contentContext=null.
         */
        fun actionFinish(

            logout: Boolean = false,

            forceLogout: Boolean = false,

            contentContext: String? = null

        ): NavDirections =

            ActionFinish(logout, forceLogout, contentContext)
    }
}
