/*
 * Builds the navigation action to the shops destination, packing an isbn, a shop-selection flag
 * and an optional content context into its argument bundle under fixed keys.
 */
package com.fenlevel.feature.pdp.clickcollect

import android.os.Bundle
import com.fenlevel.navigation.R
import androidx.navigation.NavDirections

class ClickCollectFragmentDirections private constructor() {
  /**
   * Reachable only through actionToShops as NavDirections, so callers never see these fields.
   */
  private data class ActionToShops(
    val isbn: String = " ",
    val selectShop: Boolean = false,
    val contentContext: String? = null
  ) : NavDirections {
    /**
     * Identifies which navigation action the host runs with these arguments.
     */
    override val actionId: Int = R.id.action_to_shops
    
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("selectShop", this.selectShop)
        // The key is written even when contentContext is null, so it is always present in the
        // bundle.
        result.putString("contentContext", this.contentContext)
        return result
      }
  }
  
  companion object {
    /**
     * The private constructor allows no instances, so this factory is the only way to get the
     * action.
     */
    fun actionToShops(
      isbn: String = " ",
      selectShop: Boolean = false,
      contentContext: String? = null
    ): NavDirections = ActionToShops(isbn, selectShop, contentContext)
  }
}
