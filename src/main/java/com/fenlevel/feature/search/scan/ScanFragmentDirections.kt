/*
 * Builds the navigation directions for leaving the scan screen. A private data class carries the
 * product arguments and packs them into a Bundle under fixed keys. The companion factories are the
 * only way callers get directions: either that argument-carrying action, or an argument-less one
 * to the wishlist chooser.
 */
package com.fenlevel.feature.search.scan

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class ScanFragmentDirections private constructor() {
    private data class ActionToPdp(
        val isbn: String,
        val contentContext: String? = null,
        val jumpToSays: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_pdp

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // contentContext defaults to null, and putString stores that null under its key
                // rather than omitting the key.
                result.putString("contentContext", this.contentContext)
                result.putString("isbn", this.isbn)
                result.putBoolean("jumpToSays", this.jumpToSays)
                return result
            }
    }

    companion object {
        fun actionToPdp(
            isbn: String,
            contentContext: String? = null,
            jumpToSays: Boolean = false
        ): NavDirections = ActionToPdp(isbn, contentContext, jumpToSays)

        fun actionToWishlistChooser(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_wishlist_chooser)
    }
}
