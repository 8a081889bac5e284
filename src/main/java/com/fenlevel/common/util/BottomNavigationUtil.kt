/*
 * Looks up the hide-on-scroll behavior attached to a bottom navigation view; the getter throws
 * IllegalArgumentException unless the view sits in a CoordinatorLayout with that behavior set.
 */
package com.fenlevel.common.util

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView

val BottomNavigationView.hideBehavior: HideBottomViewOnScrollBehavior<BottomNavigationView>
    get() {
        val params = layoutParams
        require(params is CoordinatorLayout.LayoutParams)

        val behavior = params.behavior
        require(behavior is HideBottomViewOnScrollBehavior<*>)
        @Suppress("UNCHECKED_CAST")
        return behavior as HideBottomViewOnScrollBehavior<BottomNavigationView>
    }
