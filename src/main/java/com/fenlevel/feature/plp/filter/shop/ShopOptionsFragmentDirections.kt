/*
 * Builds the only navigation action that leaves the shop options sheet, to the shops screen,
 * writing isbn, selectShop and contentContext into a Bundle under keys named after the fields.
 */
package com.fenlevel.feature.plp.filter.shop

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class ShopOptionsFragmentDirections private constructor() {
  private data class ActionToShops(
    val isbn: String = " ",
    val selectShop: Boolean = false,
    val contentContext: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_shops

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isbn", this.isbn)
        result.putBoolean("selectShop", this.selectShop)
        // A null contentContext is still stored, so the key is present.
        result.putString("contentContext", this.contentContext)
        return result
      }
  }

  companion object {
    /**
     * The defaults give a single-space isbn and no shop selection.
     */
    public fun actionToShops(
      isbn: String = " ",
      selectShop: Boolean = false,
      contentContext: String? = null
    ): NavDirections = ActionToShops(isbn, selectShop, contentContext)
  }
}
