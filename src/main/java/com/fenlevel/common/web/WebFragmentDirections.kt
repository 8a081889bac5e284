/*
 * Builds the navigation requests that leave the web screen. Each companion factory returns a
 * NavDirections that pairs an action id with a Bundle of arguments, and the caller hands it to the
 * navigation controller. The private constructor means only the factories are reachable.
 */
package com.fenlevel.common.web

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class WebFragmentDirections private constructor() {
  private data class ActionToPdp(
    val isbn: kotlin.String,
    val contentContext: kotlin.String? = null,
    val jumpToSays: kotlin.Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_pdp

    /**
     * A new Bundle is built on every read. The keys are the names the destination reads its
     * arguments by, and a null contentContext is stored as a null string entry.
     */
    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("isbn", this.isbn)
      result.putString("contentContext", this.contentContext)
      result.putBoolean("jumpToSays", this.jumpToSays)
      return result
    }
  }

  private data class ActionToWriteReview(
    val isbn: kotlin.String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_write_review

    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("isbn", this.isbn)
      return result
    }
  }

  companion object {
    public fun actionToPdp(
      isbn: kotlin.String,
      contentContext: kotlin.String? = null,
      jumpToSays: kotlin.Boolean = false,
    ): NavDirections = ActionToPdp(isbn, contentContext, jumpToSays)

    public fun actionToWriteReview(isbn: kotlin.String): NavDirections = ActionToWriteReview(isbn)

    public fun actionToPrivacySettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_privacy_settings)
  }
}
