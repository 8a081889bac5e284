/*
 * A TabLayout whose every addView overload drops the child instead of attaching it. Each call
 * writes a debug log line and passes an IllegalStateException to trackException, naming the
 * child's class and any index or layout params given. The four overrides share the same steps and
 * differ only in the message text.
 */
package com.fenlevel.common

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.fenlevel.navigation.util.trackException

class SafeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * Child may be null; the safe calls then put "null" into the message rather than throwing.
     */
    override fun addView(child: View?) {
        // Ignore non-TabItem views.
        Log.d("SafeTabLayout", "Ignoring addView for non-TabItem")
        this.trackException(IllegalStateException("Ignoring addView for ${child?.javaClass?.simpleName}"))
    }

    override fun addView(child: View?, index: Int) {
        // Ignore non-TabItem views.
        Log.d("SafeTabLayout", "Ignoring addView for non-TabItem")
        this.trackException(IllegalStateException("Ignoring addView for ${child?.javaClass?.simpleName} at index $index"))
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // Ignore non-TabItem views.
        Log.d("SafeTabLayout", "Ignoring addView for non-TabItem")
        this.trackException(IllegalStateException("Ignoring addView for ${child?.javaClass?.simpleName} with params $params"))
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Ignore non-TabItem views.
        Log.d("SafeTabLayout", "Ignoring addView for non-TabItem")
        this.trackException(IllegalStateException("Ignoring addView for ${child?.javaClass?.simpleName} with index $index and params $params"))
    }
}
