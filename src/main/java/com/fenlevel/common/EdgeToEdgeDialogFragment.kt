package com.fenlevel.common

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.applyWindowInsetsPadding
import com.fenlevel.common.util.setupBottomNavScrollBehavior
import com.fenlevel.common.util.setupStatusBarGradient

/**
 * Base dialog fragment that handles edge-to-edge window insets.
 * Subclasses must provide the edge-to-edge layout ID and required views.
 * Optionally override [appBarId] to enable bottom navigation scroll behavior.
 */
abstract class EdgeToEdgeDialogFragment(layoutId: Int) : DialogFragment(layoutId) {

    /**
     * These views are read from onViewCreated, so subclasses must make them resolvable by then.
     */
    protected abstract val rootContainer: View
    protected abstract val statusBarGradient: View
    protected abstract val appBar: AppBarLayout
    protected abstract val toolbar: View

    /** Override to provide the AppBarLayout ID for bottom nav scroll behavior. Default is null (disabled). */
    protected open val appBarId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEdgeToEdgeInsets()
    }

    /** Called after base edge-to-edge setup completes. Override for additional setup. */
    protected open fun setupChildEdgeToEdgeInsets() {}

    /**
     * Subclasses overriding this must call super, or the base inset handling is skipped.
     */
    protected open fun setupEdgeToEdgeInsets() {
        // Apply horizontal insets to root container as margins
        rootContainer.applyEdgeToEdgeInsets { insets ->
            leftMargin = insets.left
            // Only horizontal margins are set; the bottom inset is left to the content.
            rightMargin = insets.right
        }

        // Pad toolbar by window insets
        toolbar.applyWindowInsetsPadding(WindowInsetsCompat.Type.statusBars(), applyTop = true)

        // On Android 15+, link status bar gradient to the app bar; otherwise hide it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The gradient is only shown on Android 15 and above; on earlier versions it stays
            // hidden.
            statusBarGradient.setupStatusBarGradient(appBar)
        } else {
            statusBarGradient.visibility = View.GONE
        }

        // Setup bottom navigation scroll behavior if appBarId is provided
        appBarId?.let { setupBottomNavScrollBehavior(it) }

        // Runs last so subclass adjustments apply on top of the base insets.
        setupChildEdgeToEdgeInsets()
    }
}
