/*
 * CoordinatorLayout behavior that keeps a FragmentContainerView's bottom margin equal to the part
 * of the bottom navigation bar still on screen, so content does not sit under the bar as it
 * slides. It declares a dependency on any BottomNavigationView and recomputes the margin whenever
 * that view changes and again on each measure pass. Layout params are reassigned only when the
 * value differs.
 */
package com.fenlevel.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.math.max

@Suppress("unused")
class FragmentContainerAwareBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout.Behavior<FragmentContainerView>(context, attrs) {
    private fun calculateVisibleHeight(
        parent: CoordinatorLayout,
        bottomNav: BottomNavigationView
    ): Int {
        if (bottomNav.visibility != View.VISIBLE) return 0

        val parentHeight = parent.height
        // translationY is added because a bar moved by translation keeps its layout top.
        val navTop = bottomNav.top + bottomNav.translationY
        val navHeight = bottomNav.height

        // Example: parent 2000, bar top 1850 plus translation 75 gives 1925, height 150; 2075
        // exceeds 2000, so the margin is 75.
        return when {
            navTop >= parentHeight -> 0
            navTop + navHeight <= parentHeight -> navHeight
            else -> max(0, (parentHeight - navTop).toInt())
        }
    }

    private fun updateFragmentContainerMargin(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        bottomNav: BottomNavigationView,
    ) {
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        val bottomMargin = calculateVisibleHeight(parent, bottomNav)

        // Assigning layoutParams requests a new layout, so equal values are skipped to avoid
        // needless passes.
        if (params.bottomMargin != bottomMargin) {
            params.bottomMargin = bottomMargin
            child.layoutParams = params
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        dependency: View,
    ): Boolean {
        return dependency is BottomNavigationView
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        dependency: View,
    ): Boolean {
        return (dependency as? BottomNavigationView)?.let {
            updateFragmentContainerMargin(parent, child, it)
            true
        } ?: false
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int,
    ): Boolean {
        parent.getDependencies(child).find { it is BottomNavigationView }
            ?.let { updateFragmentContainerMargin(parent, child, it as BottomNavigationView) }
        // Returning false lets the parent measure the child normally.
        return false
    }
}
