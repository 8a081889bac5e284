/*
 * Builds the navigation actions the basket screen can fire: to a saved list, to a product page and
 * to checkout. Callers use only the companion factories. Each factory wraps its parameters in a
 * private data class, whose actionId names the navigation action and whose arguments property
 * builds a new Bundle from the fields on every read. The defaults in the factories match those in
 * the data classes, so an omitted parameter gives the same value whichever is called.
 */
package com.fenlevel.feature.hybridbasket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenlevel.shared.productlist.model.ProductListType
import java.io.Serializable

class BasketFragmentDirections private constructor() {
    /**
     * With no arguments this describes a wishlist with no id (-1), an empty title and an empty
     * query string.
     */
    private data class ActionToSavedList(
        val screenTitle: String = "",
        val plpQueryString: String = "",
        val wishListId: Int = -1,
        val productListType: ProductListType = ProductListType.WISHLIST,
        val contentContext: String? = null
    ) : NavDirections {
        override val actionId: Int = com.fenlevel.navigation.R.id.action_to_saved_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("screenTitle", this.screenTitle)
                result.putString("plpQueryString", this.plpQueryString)
                result.putInt("wishListId", this.wishListId)
                // ProductListType is stored as Parcelable if it implements that interface, and
                // otherwise as Serializable. If it implements neither, the productListType key is
                // left out of the bundle entirely. The Parcelable check comes first, so a type
                // implementing both is parcelled.
                if (Parcelable::class.java.isAssignableFrom(ProductListType::class.java)) {
                    result.putParcelable("productListType", this.productListType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProductListType::class.java)) {
                    result.putSerializable("productListType", this.productListType as Serializable)
                }
                result.putString("contentContext", this.contentContext)
                return result
            }
    }

    /**
     * isbn has no default, so every product-page action must name the product; jumpToSays is false
     * unless the caller sets it.
     */
    private data class ActionCtaToPdp(
        val isbn: String,
        val contentContext: String? = null,
        val jumpToSays: Boolean = false
    ) : NavDirections {
        override val actionId: Int = com.fenlevel.navigation.R.id.action_cta_to_pdp

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("contentContext", this.contentContext)
                result.putString("isbn", this.isbn)
                result.putBoolean("jumpToSays", this.jumpToSays)
                return result
            }
    }

    /**
     * Every string field has a non-empty default, so the checkout destination receives a value
     * under each key even when the caller sets none.
     */
    private data class ActionToCheckout(
        val webUrl: String = "https://www.shop.example/",
        val screenTitle: String = " ",
        val token: String = " ",
        val isValidatingLoyalty: Boolean = false,
        val signUpEventSource: String = " "
    ) : NavDirections {
        override val actionId: Int = com.fenlevel.navigation.R.id.action_to_checkout

        override val arguments: Bundle
            get() {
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
        fun actionToSavedList(
            screenTitle: String = "",
            plpQueryString: String = "",
            wishListId: Int = -1,
            productListType: ProductListType = ProductListType.WISHLIST,
            contentContext: String? = null
        ): NavDirections = ActionToSavedList(screenTitle, plpQueryString, wishListId, productListType, contentContext)

        fun actionCtaToPdp(
            isbn: String,
            contentContext: String? = null,
            jumpToSays: Boolean = false
        ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)

        fun actionToCheckout(
            webUrl: String = "https://www.shop.example/",
            screenTitle: String = " ",
            token: String = " ",
            isValidatingLoyalty: Boolean = false,
            signUpEventSource: String = " "
        ): NavDirections = ActionToCheckout(webUrl, screenTitle, token, isValidatingLoyalty, signUpEventSource)
    }
}
