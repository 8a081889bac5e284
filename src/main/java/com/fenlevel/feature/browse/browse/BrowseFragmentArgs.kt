/*
 * Holds the five arguments of the browse screen and converts them to and from a Bundle or a
 * SavedStateHandle, using the same string key for each property in both directions. toBundle and
 * toSavedStateHandle write every property under its own name, and fromBundle and
 * fromSavedStateHandle read them back. When a key is absent, the readers fall back to the
 * constructor defaults: -1, null, null, 0 and null. The key strings must match across all four
 * methods, because a mismatched key reads back as the default with no error. At runtime the code
 * checks whether NavigationItem implements Parcelable or Serializable to decide how that one value
 * is stored.
 */
package com.fenlevel.feature.browse.browse

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenlevel.shared.navigation.model.NavigationItem
import java.io.Serializable

/**
 * A navigationItemId of -1 means "no specific item": BrowseViewModel.fetchData then shows the root
 * sections of the tree instead of looking up an item.
 */
data class BrowseFragmentArgs(
    val navigationItemId: Int = -1,
    val navigationItem: NavigationItem? = null,
    val navigationRootTitle: String? = null,
    val navigationDepth: Int = 0,
    val contentContext: String? = null,
) : NavArgs {
    @Suppress("CanBeVal")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("navigationItemId", this.navigationItemId)
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable. If it implements neither, no navigationItem key is written, and fromBundle
        // later reads that argument as null.
        if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.putParcelable("navigationItem", this.navigationItem as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.putSerializable("navigationItem", this.navigationItem as? Serializable)
        }
        result.putString("navigationRootTitle", this.navigationRootTitle)
        result.putInt("navigationDepth", this.navigationDepth)
        result.putString("contentContext", this.contentContext)
        return result
    }

    @Suppress("CanBeVal")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Mirrors toBundle, but the values go into the handle by key, so the key names must match
        // those read in fromSavedStateHandle.
        result.set("navigationItemId", this.navigationItemId)
        if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.set("navigationItem", this.navigationItem as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
            result.set("navigationItem", this.navigationItem as? Serializable)
        }
        result.set("navigationRootTitle", this.navigationRootTitle)
        result.set("navigationDepth", this.navigationDepth)
        result.set("contentContext", this.contentContext)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowseFragmentArgs {
            // The Bundle needs this app's class loader to unparcel NavigationItem; with the
            // default loader, reading a custom Parcelable can fail with ClassNotFoundException.
            bundle.classLoader = BrowseFragmentArgs::class.java.classLoader
            val __navigationItemId : Int
            // Only a missing key gets -1, which matches the constructor default.
            if (bundle.containsKey("navigationItemId")) {
                __navigationItemId = bundle.getInt("navigationItemId")
            } else {
                __navigationItemId = -1
            }
            var __navigationItem : NavigationItem? = null
            if (bundle.containsKey("navigationItem")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
                    // A stored null comes back as null; a stored value of any other class throws
                    // ClassCastException on this cast.
                    __navigationItem = bundle.get("navigationItem") as NavigationItem?
                } else {
                    // Reached only when the key is present and NavigationItem implements neither
                    // interface.
                    throw UnsupportedOperationException(NavigationItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __navigationItem = null
            }
            val __navigationRootTitle : String?
            if (bundle.containsKey("navigationRootTitle")) {
                __navigationRootTitle = bundle.getString("navigationRootTitle")
            } else {
                __navigationRootTitle = null
            }
            val __navigationDepth : Int
            if (bundle.containsKey("navigationDepth")) {
                __navigationDepth = bundle.getInt("navigationDepth")
            } else {
                __navigationDepth = 0
            }
            val __contentContext : String?
            if (bundle.containsKey("contentContext")) {
                __contentContext = bundle.getString("contentContext")
            } else {
                __contentContext = null
            }
            return BrowseFragmentArgs(__navigationItemId, __navigationItem, __navigationRootTitle, __navigationDepth, __contentContext)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseFragmentArgs {
            // Declared nullable so that a key which is present but holds null can be told apart
            // from a missing key.
            val __navigationItemId : Int?
            if (savedStateHandle.contains("navigationItemId")) {
                __navigationItemId = savedStateHandle["navigationItemId"]
                if (__navigationItemId == null) {
                    // For example, a handle holding navigationItemId = null throws here instead of
                    // defaulting to -1; only an absent key gets the default.
                    throw IllegalArgumentException("Argument \"navigationItemId\" of type integer does not support null values")
                }
            } else {
                __navigationItemId = -1
            }
            val __navigationItem : NavigationItem?
            if (savedStateHandle.contains("navigationItem")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationItem::class.java)) {
                    __navigationItem = savedStateHandle["navigationItem"]
                } else {
                    throw UnsupportedOperationException(NavigationItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __navigationItem = null
            }
            val __navigationRootTitle : String?
            if (savedStateHandle.contains("navigationRootTitle")) {
                // String arguments accept null, so a stored null passes through unchanged.
                __navigationRootTitle = savedStateHandle["navigationRootTitle"]
            } else {
                __navigationRootTitle = null
            }
            val __navigationDepth : Int?
            if (savedStateHandle.contains("navigationDepth")) {
                __navigationDepth = savedStateHandle["navigationDepth"]
                // Same rule as navigationItemId: a present null is rejected, and only an absent
                // key yields 0.
                if (__navigationDepth == null) {
                    throw IllegalArgumentException("Argument \"navigationDepth\" of type integer does not support null values")
                }
            } else {
                __navigationDepth = 0
            }
            val __contentContext : String?
            if (savedStateHandle.contains("contentContext")) {
                __contentContext = savedStateHandle["contentContext"]
            } else {
                __contentContext = null
            }
            return BrowseFragmentArgs(__navigationItemId, __navigationItem, __navigationRootTitle, __navigationDepth, __contentContext)
        }
    }
}
