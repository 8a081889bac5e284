/*
 * Builds the navigation actions that lead away from the basket screen, each as a NavDirections
 * value that pairs a navigation action id with its arguments. Callers use only the companion
 * factory functions. Three of them wrap their parameters in private data classes, which also gives
 * those directions value equality. Each data class builds a fresh Bundle under fixed key names
 * every time its arguments are read. The checkout action carries no arguments.
 */
package com.fenlevel.feature.basket.basketview

import android.os.Bundle
import android.os.Parcelable
import com.fenlevel.navigation.R
import com.fenlevel.navigation.basket.AddressList
import com.fenlevel.shared.basket.model.BasketDeliveryOptions
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion functions are the only way in.
 */
class BasketFragmentDirections private constructor() {
  private data class ActionSelectShop(
    val isbn: String = " ",
    val selectShop: Boolean = false,
    val contentContext: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_select_shop

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key strings must match the argument names that the receiving destination reads, or
        // the value is silently missing there.
        result.putString("isbn", this.isbn)
        result.putBoolean("selectShop", this.selectShop)
        // A null contentContext is still stored under its key, as a null string.
        result.putString("contentContext", this.contentContext)
        return result
      }
  }

  private data class ActionToDeliveryOptions(
    val basketDeliveryOptions: BasketDeliveryOptions,
    val selectedDeliveryOptionCategoryId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_delivery_options

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Parcelable test comes first, so a type that implements both interfaces is stored as
        // Parcelable. A type that implements neither throws only when arguments is read, not when
        // the direction is created.
        if (Parcelable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
          result.putParcelable("basketDeliveryOptions", this.basketDeliveryOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
          result.putSerializable("basketDeliveryOptions", this.basketDeliveryOptions as
              Serializable)
        } else {
          throw UnsupportedOperationException(BasketDeliveryOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("selectedDeliveryOptionCategoryId", this.selectedDeliveryOptionCategoryId)
        return result
      }
  }

  private data class ActionToDeliveryAddresses(
    val allAddresses: AddressList,
    val selectedAddressId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_delivery_addresses

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unless the caller passes one, selectedAddressId goes in as the default -1.
        result.putInt("selectedAddressId", this.selectedAddressId)
        if (Parcelable::class.java.isAssignableFrom(AddressList::class.java)) {
          result.putParcelable("allAddresses", this.allAddresses as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddressList::class.java)) {
          result.putSerializable("allAddresses", this.allAddresses as Serializable)
        } else {
          throw UnsupportedOperationException(AddressList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionSelectShop(
      isbn: String = " ",
      selectShop: Boolean = false,
      contentContext: String? = null
    ): NavDirections = ActionSelectShop(isbn, selectShop, contentContext)

    /**
     * ActionOnlyNavDirections carries just the action id and an empty arguments Bundle.
     */
    public fun actionToCheckout(): NavDirections = ActionOnlyNavDirections(R.id.action_to_checkout)

    public fun actionToDeliveryOptions(
      basketDeliveryOptions: BasketDeliveryOptions,
      selectedDeliveryOptionCategoryId: Int = -1
    ): NavDirections = ActionToDeliveryOptions(basketDeliveryOptions, selectedDeliveryOptionCategoryId)

    public fun actionToDeliveryAddresses(allAddresses: AddressList, selectedAddressId: Int = -1):
        NavDirections = ActionToDeliveryAddresses(allAddresses, selectedAddressId)
  }
}
