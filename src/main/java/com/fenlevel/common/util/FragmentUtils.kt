/*
 * Reports to the host activity when the app bar collapses past half its scroll range, and
 * optionally hides or shows a bottom sheet at the same moment.
 */
package com.fenlevel.common.util

import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.PlusBottomSheetManager
import kotlin.math.abs

fun Fragment.setupBottomNavScrollBehavior(
    appBarLayoutViewId: Int,
    plusBottomSheetManager: PlusBottomSheetManager? = null,
    canHideBottomSheet: (() -> Boolean)? = null
) {
    // Nothing is registered unless the activity implements BottomNavScrollListener and the
    // fragment's view already exists.
    val bottomNavScrollListener = activity as? BottomNavScrollListener
    var wasHalfwayBreached = false
    bottomNavScrollListener?.let {
        view?.findViewById<AppBarLayout?>(appBarLayoutViewId)?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val halfwayBreached = (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange) > 0.5f
            // Acts only on a crossing: offset -120 of a 200 range gives 0.6, so it reports 1 once,
            // and later offsets on that side report nothing.
            if (halfwayBreached != wasHalfwayBreached) {
                wasHalfwayBreached = halfwayBreached
                it.onScrollChanged(if (halfwayBreached) 1 else -1)
                plusBottomSheetManager?.let { manager ->
                    if (canHideBottomSheet?.invoke() == true) {
                        if (wasHalfwayBreached) {
                            manager.animateHideBottomSheet()
                        } else {
                            manager.animateShowBottomSheet()
                        }
                    }
                }
            }
        }
    }
}
