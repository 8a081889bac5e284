/*
 * Builds the navigation action from the write-review screen to the customer reviews screen, with
 * an isbn and an isReviewPosted flag that defaults to false.
 */
package com.fenlevel.feature.pdp.customerReview

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fenlevel.navigation.R

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class WriteReviewFragmentDirections private constructor() {
    private data class ActionToCustomerReview(
        val isbn: String,
        val isReviewPosted: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_customer_review

        /**
         * Builds a new Bundle on each read and always writes isReviewPosted, even when it is
         * false.
         */
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putString("isbn", this.isbn)
                __result.putBoolean("isReviewPosted", this.isReviewPosted)
                return __result
            }
    }

    companion object {
        fun actionToCustomerReview(isbn: String, isReviewPosted: Boolean = false): NavDirections =
                ActionToCustomerReview(isbn, isReviewPosted)
    }
}
