/*
 * Turns each loyalty-details resource into a bottom-sheet state and forwards the state and details
 * to the listener. The last forwarded pair is remembered, and repeats are dropped.
 */
package com.fenlevel.common.myplus

import androidx.lifecycle.Observer
import com.fenlevel.common.Resource
import com.fenlevel.shared.plus.model.MyPlusDetails

class MyPlusObserver(private val bottomSheetListener: (MyPlusBottomSheetState, MyPlusDetails?) -> Unit) : Observer<Resource<MyPlusDetails?>> {

    private var bottomSheetState: MyPlusBottomSheetState? = null
    private var myPlusDetails: MyPlusDetails? = null

    /**
     * A resource without data maps to LOGGED_OUT.
     */
    override fun onChanged(resource: Resource<MyPlusDetails?>) {
        val currentMyPlusDetails = resource.data()
        val currentBottomSheetState = MyPlusBottomSheetState.from(currentMyPlusDetails)

        // Both fields start null and from() never returns null, so the first emission always
        // reaches the listener; later ones pass only if the state or the details differ.
        if (bottomSheetState == currentBottomSheetState && myPlusDetails == currentMyPlusDetails) return
        bottomSheetState = currentBottomSheetState
        myPlusDetails = currentMyPlusDetails

        bottomSheetListener.invoke(currentBottomSheetState, currentMyPlusDetails)
    }

}
