/*
 * Builds the navigation action to the shop detail screen: actionToShopDetail wraps a shop id and
 * web URL in a private data class that the navigator reads through actionId and arguments.
 */
package com.fenlevel.feature.store

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

class StoreFragmentDirections private constructor() {
    /**
     * The keys are those StoreDetailFragmentArgs reads.
     */
    private data class ActionToShopDetail(
        val shopId: Int,
        val webUrl: String = "https://www.bookshop.example/"
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_shop_detail

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so changing it leaves the stored arguments
                // as they are.
                val result = Bundle()
                result.putInt("shopId", this.shopId)
                result.putString("webUrl", this.webUrl)
                return result
            }
    }

    companion object {
        fun actionToShopDetail(
            shopId: Int,
            webUrl: String = "https://www.bookshop.example/"
        ): NavDirections = ActionToShopDetail(shopId, webUrl)
    }
}
