/*
 * Carries the address chooser screen's arguments: a required address list and an optional selected
 * address id that defaults to -1. toBundle and toSavedStateHandle write both values under fixed
 * string keys. fromBundle and fromSavedStateHandle read them back under the same keys, so the key
 * strings must match across all four methods. The list is stored as Parcelable when AddressList
 * implements Parcelable, otherwise as Serializable, and every method throws if it implements
 * neither.
 */
package com.fenlevel.feature.basket.address.chooser

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.navigation.basket.AddressList
import java.io.Serializable

data class DeliveryAddressChooserFragmentArgs(
  val allAddresses: AddressList,
  val selectedAddressId: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("selectedAddressId", this.selectedAddressId)
    // The check is on the static class AddressList, not on the runtime object, so every call takes
    // the same branch. Parcelable is tested first, so a class implementing both interfaces is
    // stored as Parcelable.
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

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selectedAddressId", this.selectedAddressId)
    if (Parcelable::class.java.isAssignableFrom(AddressList::class.java)) {
      result.set("allAddresses", this.allAddresses as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AddressList::class.java)) {
      result.set("allAddresses", this.allAddresses as Serializable)
    } else {
      throw UnsupportedOperationException(AddressList::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeliveryAddressChooserFragmentArgs {
      // Setting the class loader before reading lets the bundle find the AddressList class when it
      // recreates it from its stored form.
      bundle.classLoader = DeliveryAddressChooserFragmentArgs::class.java.classLoader
      val __selectedAddressId : Int
      // A missing key falls back to -1, matching the constructor default.
      if (bundle.containsKey("selectedAddressId")) {
        __selectedAddressId = bundle.getInt("selectedAddressId")
      } else {
        __selectedAddressId = -1
      }
      // allAddresses has no default, so a missing key is an error rather than a fallback.
      if (!bundle.containsKey("allAddresses")) {
        throw IllegalArgumentException("Required argument \"allAddresses\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(AddressList::class.java) &&
          !Serializable::class.java.isAssignableFrom(AddressList::class.java)) {
        throw UnsupportedOperationException(AddressList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // get returns whichever Parcelable or Serializable value was stored, and the nullable cast
      // accepts both; a stored null is rejected on the next line.
      val __allAddresses = bundle.get("allAddresses") as AddressList?
      if (__allAddresses == null) {
        throw IllegalArgumentException("Argument \"allAddresses\" is marked as non-null but was passed a null value.")
      }
      return DeliveryAddressChooserFragmentArgs(__allAddresses, __selectedAddressId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DeliveryAddressChooserFragmentArgs {
      // Nullable because SavedStateHandle.get can return null for a key that is present, unlike
      // Bundle.getInt, which returns a primitive.
      val __selectedAddressId : Int?
      if (savedStateHandle.contains("selectedAddressId")) {
        __selectedAddressId = savedStateHandle["selectedAddressId"]
        // A key that is present but holds null is an error; only an absent key gets -1.
        if (__selectedAddressId == null) {
          throw IllegalArgumentException("Argument \"selectedAddressId\" of type integer does not support null values")
        }
      } else {
        __selectedAddressId = -1
      }
      if (!savedStateHandle.contains("allAddresses")) {
        throw IllegalArgumentException("Required argument \"allAddresses\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(AddressList::class.java) &&
          !Serializable::class.java.isAssignableFrom(AddressList::class.java)) {
        throw UnsupportedOperationException(AddressList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The read uses the same key and the same null rule as fromBundle, so both sources produce
      // equal arguments for the same stored values.
      val __allAddresses = savedStateHandle.get<AddressList?>("allAddresses")
      if (__allAddresses == null) {
        throw IllegalArgumentException("Argument \"allAddresses\" is marked as non-null but was passed a null value")
      }
      return DeliveryAddressChooserFragmentArgs(__allAddresses, __selectedAddressId)
    }
  }
}
