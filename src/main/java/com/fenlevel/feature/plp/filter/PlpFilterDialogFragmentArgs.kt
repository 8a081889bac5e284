/*
 * Carries the five arguments of a filter dialog between navigation destinations. It converts them
 * to and from a Bundle or a SavedStateHandle under the same five string keys. toBundle and
 * toSavedStateHandle write every field, and fromBundle and fromSavedStateHandle read them back.
 * The readers require the three object arguments and fall back to -1 for either price bound that
 * is absent. For each object argument the code checks at runtime whether its class is Parcelable,
 * then Serializable, and stores it through the matching call, throwing
 * UnsupportedOperationException when it is neither. The keys written by one pair must match the
 * keys read by the other, so renaming a key means changing all four methods.
 */
package com.fenlevel.feature.plp.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.navigation.plp.filter.ParcelableFilters
import com.fenlevel.shared.book.model.SearchParameters
import java.io.Serializable

/**
 * Immutable holder for the five arguments. As a data class, equals compares all five values, so
 * two instances read from the same bundle compare equal. The price bounds default to -1 when
 * omitted at construction, which is the same value the readers use when a key is missing.
 */
data class PlpFilterDialogFragmentArgs(
    val originalFilters: SearchParameters,
    val currentFilters: SearchParameters,
    val allowedFilters: ParcelableFilters,
    val allowedMinPriceFilter: Int = -1,
    val allowedMaxPriceFilter: Int = -1
) : NavArgs {
    /**
     * Builds a fresh Bundle holding all five values. The Parcelable branch is tested before
     * Serializable, so a class implementing both is stored with putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test depends only on the declared class, not on the instance, so every call takes
        // the same branch. Once the test passes, the cast cannot fail.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
            result.putParcelable("originalFilters", this.originalFilters as Parcelable)
        } else {
            // Reached only when SearchParameters is not Parcelable. Throwing here means no partly
            // filled Bundle is returned.
            if (!Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("originalFilters", this.originalFilters as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
            result.putParcelable("currentFilters", this.currentFilters as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("currentFilters", this.currentFilters as Serializable)
        }
        // The price bounds are written even when they are -1, so a reader finds the key present
        // and gets -1 from it rather than from its own default; the result is the same value
        // either way.
        result.putInt("allowedMinPriceFilter", this.allowedMinPriceFilter)
        result.putInt("allowedMaxPriceFilter", this.allowedMaxPriceFilter)
        // allowedFilters is handled last, so an exception here discards a Bundle that already
        // holds the other four entries.
        if (Parcelable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
            result.putParcelable("allowedFilters", this.allowedFilters as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
                throw UnsupportedOperationException(ParcelableFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("allowedFilters", this.allowedFilters as Serializable)
        }
        return result
    }

    /**
     * Mirrors toBundle, storing into a SavedStateHandle through its set operator with the same
     * keys and the same Parcelable-before-Serializable order, so fromSavedStateHandle can read the
     * result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
            result["originalFilters"] = this.originalFilters as Parcelable
        } else {
            if (!Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result["originalFilters"] = this.originalFilters as Serializable
        }
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java)) {
            result["currentFilters"] = this.currentFilters as Parcelable
        } else {
            if (!Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result["currentFilters"] = this.currentFilters as Serializable
        }
        // Stored as boxed Int values, which fromSavedStateHandle reads back with get<Int>.
        result["allowedMinPriceFilter"] = this.allowedMinPriceFilter
        result["allowedMaxPriceFilter"] = this.allowedMaxPriceFilter
        if (Parcelable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
            result["allowedFilters"] = this.allowedFilters as Parcelable
        } else {
            if (!Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)) {
                throw UnsupportedOperationException(ParcelableFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result["allowedFilters"] = this.allowedFilters as Serializable
        }
        return result
    }

    companion object {
        /**
         * Reads originalFilters, currentFilters and allowedFilters as required and the two price
         * bounds as optional. A missing required key and a present key holding null both throw
         * IllegalArgumentException, each with its own message.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlpFilterDialogFragmentArgs {
            val originalFilters: SearchParameters
            val currentFilters: SearchParameters
            // Defaults kept when a key is absent. For example, a bundle with only
            // allowedMinPriceFilter=100 yields min 100 and max -1.
            var allowedMinPriceFilter = -1
            var allowedMaxPriceFilter = -1
            // Set before any read so that Parcelable values are unparcelled with this class's
            // loader, which can resolve SearchParameters and ParcelableFilters.
            bundle.classLoader = PlpFilterDialogFragmentArgs::class.java.classLoader
            if (bundle.containsKey("originalFilters")) {
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) || Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    // bundle.get returns an untyped value. The nullable cast lets a stored null
                    // reach the elvis throw, while a value of an unrelated type fails with
                    // ClassCastException.
                    originalFilters = bundle.get("originalFilters") as SearchParameters?
                        ?: throw IllegalArgumentException("Argument \"originalFilters\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originalFilters\" is missing and does not have an android:defaultValue")
            }
            // currentFilters goes through the same checks as originalFilters. Because the reads
            // run in this order, a bundle missing both keys reports originalFilters.
            if (bundle.containsKey("currentFilters")) {
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) || Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    currentFilters = bundle.get("currentFilters") as SearchParameters?
                        ?: throw IllegalArgumentException("Argument \"currentFilters\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentFilters\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("allowedMinPriceFilter")) {
                // Reached only when the key exists. Bundle.getInt returns 0 when the stored value
                // is not an int, so a mistyped entry becomes 0, not -1.
                allowedMinPriceFilter = bundle.getInt("allowedMinPriceFilter")
            }
            if (bundle.containsKey("allowedMaxPriceFilter")) {
                allowedMaxPriceFilter = bundle.getInt("allowedMaxPriceFilter")
            }
            // allowedFilters is checked after the price bounds are read, so a missing
            // allowedFilters is reported only when both SearchParameters keys were present.
            if (!bundle.containsKey("allowedFilters")) {
                throw IllegalArgumentException("Required argument \"allowedFilters\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(
                    ParcelableFilters::class.java
                ) || Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)
            ) {
                // allowedFilters is read inside the constructor call, so a stored null throws
                // before any instance is built.
                return PlpFilterDialogFragmentArgs(originalFilters, currentFilters, bundle.get("allowedFilters") as ParcelableFilters?
                    ?: throw IllegalArgumentException("Argument \"allowedFilters\" is marked as non-null but was passed a null value."), allowedMinPriceFilter, allowedMaxPriceFilter)
            }
            throw UnsupportedOperationException(ParcelableFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlpFilterDialogFragmentArgs {
            val originalFilters: SearchParameters
            val currentFilters: SearchParameters
            var allowedMinPriceFilter = -1
            var allowedMaxPriceFilter = -1
            // No class loader is set here, because the handle returns values as they were stored.
            if (savedStateHandle.contains("originalFilters")) {
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) || Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    originalFilters = savedStateHandle.get<SearchParameters>("originalFilters")
                        ?: throw IllegalArgumentException("Argument \"originalFilters\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originalFilters\" is missing and does not have an android:defaultValue")
            }
            if (savedStateHandle.contains("currentFilters")) {
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) || Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    currentFilters = savedStateHandle.get<SearchParameters>("currentFilters")
                        ?: throw IllegalArgumentException("Argument \"currentFilters\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentFilters\" is missing and does not have an android:defaultValue")
            }
            if (savedStateHandle.contains("allowedMinPriceFilter")) {
                // contains is true but the value is null, so the -1 default is not used and the
                // call fails instead.
                allowedMinPriceFilter = savedStateHandle.get<Int>("allowedMinPriceFilter")
                    ?: throw IllegalArgumentException("Argument \"allowedMinPriceFilter\" of type integer does not support null values")
            }
            if (savedStateHandle.contains("allowedMaxPriceFilter")) {
                allowedMaxPriceFilter = savedStateHandle.get<Int>("allowedMaxPriceFilter")
                    ?: throw IllegalArgumentException("Argument \"allowedMaxPriceFilter\" of type integer does not support null values")
            }
            // Checked separately from the read below, so a missing key and a null value give
            // different messages.
            if (!savedStateHandle.contains("allowedFilters")) {
                throw IllegalArgumentException("Required argument \"allowedFilters\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(
                    ParcelableFilters::class.java
                ) || Serializable::class.java.isAssignableFrom(ParcelableFilters::class.java)
            ) {
                return PlpFilterDialogFragmentArgs(originalFilters, currentFilters, savedStateHandle.get<ParcelableFilters>("allowedFilters")
                    ?: throw IllegalArgumentException("Argument \"allowedFilters\" is marked as non-null but was passed a null value"), allowedMinPriceFilter, allowedMaxPriceFilter)
            }
            // Reached only when ParcelableFilters implements neither Parcelable nor Serializable,
            // after all other arguments were read successfully.
            throw UnsupportedOperationException(ParcelableFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
