/*
 * Holds the chooser's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "basketDeliveryOptions" and "selectedDeliveryOptionCategoryId".
 * The options are required: reading throws IllegalArgumentException when the key is missing or
 * holds null. The category id falls back to -1 when absent. Writing stores the options as
 * Parcelable or Serializable, depending on which interface the class implements at runtime, and
 * throws UnsupportedOperationException if it implements neither. navArgs() in the fragment builds
 * this class through fromBundle.
 */
package com.fenlevel.feature.basket.basketview.deliveryoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle
import com.fenlevel.shared.basket.model.BasketDeliveryOptions
import java.io.Serializable

/**
 * A value of -1 means no option is preselected.
 */
data class DeliveryOptionChooserFragmentArgs(
    val basketDeliveryOptions: BasketDeliveryOptions,
    val selectedDeliveryOptionCategoryId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the instance. If the type implements both interfaces, the
        // Parcelable branch is the one used.
        if (Parcelable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
            result.putParcelable("basketDeliveryOptions", this.basketDeliveryOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
            result.putSerializable("basketDeliveryOptions", this.basketDeliveryOptions as Serializable)
        } else {
            throw UnsupportedOperationException(BasketDeliveryOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("selectedDeliveryOptionCategoryId", this.selectedDeliveryOptionCategoryId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
            result.set("basketDeliveryOptions", this.basketDeliveryOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
            result.set("basketDeliveryOptions", this.basketDeliveryOptions as Serializable)
        } else {
            throw UnsupportedOperationException(BasketDeliveryOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("selectedDeliveryOptionCategoryId", this.selectedDeliveryOptionCategoryId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeliveryOptionChooserFragmentArgs {
            // Setting the class loader lets the bundle find app model classes when it unparcels
            // the options.
            bundle.classLoader = DeliveryOptionChooserFragmentArgs::class.java.classLoader
            val __basketDeliveryOptions : BasketDeliveryOptions?
            if (bundle.containsKey("basketDeliveryOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java) || Serializable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
                    // bundle.get returns whichever Parcelable or Serializable object toBundle
                    // stored, so a single cast covers both write paths.
                    __basketDeliveryOptions = bundle.get("basketDeliveryOptions") as BasketDeliveryOptions?
                    if (__basketDeliveryOptions == null) {
                        throw IllegalArgumentException("Argument \"basketDeliveryOptions\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BasketDeliveryOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"basketDeliveryOptions\" is missing and does not have an android:defaultValue")
            }
            val __selectedDeliveryOptionCategoryId : Int
            // Without the containsKey check, getInt would return 0 for a missing key. That would
            // preselect category 0 instead of -1.
            if (bundle.containsKey("selectedDeliveryOptionCategoryId")) {
                __selectedDeliveryOptionCategoryId = bundle.getInt("selectedDeliveryOptionCategoryId")
            } else {
                __selectedDeliveryOptionCategoryId = -1
            }
            return DeliveryOptionChooserFragmentArgs(__basketDeliveryOptions, __selectedDeliveryOptionCategoryId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeliveryOptionChooserFragmentArgs {
            val __basketDeliveryOptions : BasketDeliveryOptions?
            if (savedStateHandle.contains("basketDeliveryOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java) || Serializable::class.java.isAssignableFrom(BasketDeliveryOptions::class.java)) {
                    // Unlike the bundle path, a SavedStateHandle can hold an explicit null under a
                    // present key, so null is rejected after contains succeeds.
                    __basketDeliveryOptions = savedStateHandle.get<BasketDeliveryOptions?>("basketDeliveryOptions")
                    if (__basketDeliveryOptions == null) {
                        throw IllegalArgumentException("Argument \"basketDeliveryOptions\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(BasketDeliveryOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"basketDeliveryOptions\" is missing and does not have an android:defaultValue")
            }
            val __selectedDeliveryOptionCategoryId : Int?
            if (savedStateHandle.contains("selectedDeliveryOptionCategoryId")) {
                __selectedDeliveryOptionCategoryId = savedStateHandle.get<Int?>("selectedDeliveryOptionCategoryId")
                // A key that is present but holds null is rejected rather than defaulted; only an
                // absent key yields -1.
                if (__selectedDeliveryOptionCategoryId == null) {
                    throw IllegalArgumentException("Argument \"selectedDeliveryOptionCategoryId\" of type integer does not support null values")
                }
            } else {
                __selectedDeliveryOptionCategoryId = -1
            }
            return DeliveryOptionChooserFragmentArgs(__basketDeliveryOptions, __selectedDeliveryOptionCategoryId)
        }
    }
}
