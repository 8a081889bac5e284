/*
 * Builds the navigation action from the browse screen to a page. It packs pageId and screenTitle
 * into the arguments Bundle under those exact key names, and screenTitle defaults to "Browse".
 */
package com.fenlevel.feature.browse.browse

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class BrowseFragmentDirections private constructor() {
    private data class ActionToPage(
        val pageId: Int,
        val screenTitle: String = "Browse"
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_page

        /**
         * A new Bundle is built on every access, so callers can change it without affecting this
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("pageId", this.pageId)
                result.putString("screenTitle", this.screenTitle)
                return result
            }
    }

    companion object {
        fun actionToPage(pageId: Int, screenTitle: String = "Browse"): NavDirections =
                ActionToPage(pageId, screenTitle)
    }
}
