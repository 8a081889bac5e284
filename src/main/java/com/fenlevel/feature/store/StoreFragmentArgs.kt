package com.fenlevel.feature.store

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The store finder's arguments, with the keys and defaults every action to the shops passes. A blank
 * isbn means no book is shown.
 */
data class StoreFragmentArgs(
    val isbn: String = " ",
    val selectShop: Boolean = false,
    val contentContext: String? = null
) : NavArgs {
    companion object {
        /**
         * Read by navArgs(). A missing key takes its default; a null isbn is refused because isbn is
         * non-null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreFragmentArgs {
            bundle.classLoader = StoreFragmentArgs::class.java.classLoader
            val isbn = if (bundle.containsKey("isbn")) {
                bundle.getString("isbn")
                    ?: throw IllegalArgumentException("Argument \"isbn\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            return StoreFragmentArgs(
                isbn,
                bundle.getBoolean("selectShop", false),
                bundle.getString("contentContext")
            )
        }
    }
}
