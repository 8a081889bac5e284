/*
 * Builds the navigation action from the browse page to the pdp destination under
 * R.id.action_cta_to_pdp, packing an isbn, an optional content context and a jumpToSays flag into
 * its argument Bundle.
 */
package com.fenlevel.feature.browse.page

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

/**
 * Contains helper methods for accessing the directions in/out of PageFragment
 */
public class PageFragmentDirections private constructor() {
  private data class ActionCtaToPdp(
    public val isbn: String,
    public val contentContext: String? = null,
    public val jumpToSays: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cta_to_pdp

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null contentContext is still written, so the key is always present in the bundle,
        // holding null in that case.
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  public companion object {
    public fun actionCtaToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false,
    ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)
  }
}
