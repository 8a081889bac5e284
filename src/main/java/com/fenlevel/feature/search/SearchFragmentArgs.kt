/*
 * Holds six navigation arguments for the search screen and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. The two writers store every property, and the two
 * readers look up each key, falling back to the constructor's own defaults when it is absent, so a
 * write followed by a read gives an equal instance. The readers differ on null: the Bundle reader
 * passes on whatever the getters return, while the SavedStateHandle reader throws
 * IllegalArgumentException when a Boolean or Int key is present but holds null.
 */
package com.fenlevel.feature.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults are repeated in both readers; changing one without the others makes a missing key
 * decode differently from an omitted constructor argument.
 */
public data class SearchFragmentArgs(
    public val logout: Boolean = false,
    public val forceLogout: Boolean = false,
    public val pageId: Int = -1,
    public val screenTitle: String? = null,
    public val navigationItemId: Int = -1,
    public val contentContext: String? = null
) : NavArgs {
    /**
     * Every key is written even when a string is null, so fromBundle finds each key present and
     * never uses its fallback for a Bundle built here.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("logout", this.logout)
        result.putBoolean("forceLogout", this.forceLogout)
        result.putInt("pageId", this.pageId)
        result.putString("screenTitle", this.screenTitle)
        result.putInt("navigationItemId", this.navigationItemId)
        result.putString("contentContext", this.contentContext)
        return result
    }

    /**
     * Keys must stay identical to those read in fromSavedStateHandle; a renamed key would silently
     * decode as its default instead of failing.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("logout", this.logout)
        result.set("forceLogout", this.forceLogout)
        result.set("pageId", this.pageId)
        result.set("screenTitle", this.screenTitle)
        result.set("navigationItemId", this.navigationItemId)
        result.set("contentContext", this.contentContext)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Sets the loader before any reads so that, if the Bundle still needs unparcelling,
            // classes resolve through this class's loader.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            var __logout : Boolean
            if (bundle.containsKey("logout")) {
                __logout = bundle.getBoolean("logout")
            } else {
                __logout = false
            }
            var __forceLogout : Boolean
            if (bundle.containsKey("forceLogout")) {
                __forceLogout = bundle.getBoolean("forceLogout")
            } else {
                __forceLogout = false
            }
            var __pageId : Int
            // The containsKey check matters for ints: getInt returns 0 for a missing key, so
            // without it an absent pageId would decode as 0 rather than -1.
            if (bundle.containsKey("pageId")) {
                __pageId = bundle.getInt("pageId")
            } else {
                __pageId = -1
            }
            var __screenTitle : String?
            if (bundle.containsKey("screenTitle")) {
                __screenTitle = bundle.getString("screenTitle")
            } else {
                __screenTitle = null
            }
            var __navigationItemId : Int
            if (bundle.containsKey("navigationItemId")) {
                __navigationItemId = bundle.getInt("navigationItemId")
            } else {
                __navigationItemId = -1
            }
            var __contentContext : String?
            if (bundle.containsKey("contentContext")) {
                __contentContext = bundle.getString("contentContext")
            } else {
                __contentContext = null
            }
            return SearchFragmentArgs(logout = __logout,
			forceLogout = __forceLogout, pageId = __pageId, screenTitle = __screenTitle,
			navigationItemId = __navigationItemId, contentContext = __contentContext)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            // Locals are nullable so a stored null can be caught; for example, an absent "logout"
            // gives false, but a "logout" set to null throws.
            var __logout : Boolean?
            if (savedStateHandle.contains("logout")) {
                __logout = savedStateHandle["logout"]
                if (__logout == null) {
                    throw IllegalArgumentException("Argument \"logout\" of type boolean does not support null values")
                }
            } else {
                __logout = false
            }
            var __forceLogout : Boolean?
            if (savedStateHandle.contains("forceLogout")) {
                __forceLogout = savedStateHandle["forceLogout"]
                if (__forceLogout == null) {
                    throw IllegalArgumentException("Argument \"forceLogout\" of type boolean does not support null values")
                }
            } else {
                __forceLogout = false
            }
            var __pageId : Int?
            if (savedStateHandle.contains("pageId")) {
                __pageId = savedStateHandle["pageId"]
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" of type integer does not support null values")
                }
            } else {
                __pageId = -1
            }
            // Strings are nullable properties, so a present key holding null is accepted here with
            // no check.
            var __screenTitle : String?
            if (savedStateHandle.contains("screenTitle")) {
                __screenTitle = savedStateHandle["screenTitle"]
            } else {
                __screenTitle = null
            }
            var __navigationItemId : Int?
            if (savedStateHandle.contains("navigationItemId")) {
                __navigationItemId = savedStateHandle["navigationItemId"]
                if (__navigationItemId == null) {
                    throw IllegalArgumentException("Argument \"navigationItemId\" of type integer does not support null values")
                }
            } else {
                __navigationItemId = -1
            }
            var __contentContext : String?
            if (savedStateHandle.contains("contentContext")) {
                __contentContext = savedStateHandle["contentContext"]
            } else {
                __contentContext = null
            }
            // After the branches above, each Boolean and Int local is known to be non-null, so
            // they pass straight to the constructor's non-null parameters.
            return SearchFragmentArgs(logout = __logout,
			forceLogout = __forceLogout, pageId = __pageId, screenTitle = __screenTitle,
			navigationItemId = __navigationItemId, contentContext = __contentContext)
        }
    }
}
