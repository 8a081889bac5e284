/*
 * Maps loyalty details to a bottom-sheet state: null gives LOGGED_OUT, details without a card give
 * HIDDEN, and details with a card give LOGGED_IN.
 */
package com.fenlevel.common.myplus

import com.fenlevel.common.extension.hasPlusCard
import com.fenlevel.shared.plus.model.MyPlusDetails

enum class MyPlusBottomSheetState {
    LOGGED_OUT,
    HIDDEN,
    LOGGED_IN;

    companion object {
        fun from(myPlusDetails: MyPlusDetails?) : MyPlusBottomSheetState {
            return when {
                myPlusDetails == null -> LOGGED_OUT
                !myPlusDetails.hasPlusCard() -> HIDDEN
                else -> LOGGED_IN
            }
        }
    }
}
