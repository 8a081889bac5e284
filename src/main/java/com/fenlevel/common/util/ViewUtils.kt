/*
 * View extensions for window insets, the soft keyboard, accessibility actions and a status bar
 * gradient tied to an AppBarLayout. Each insets helper installs the view's single
 * OnApplyWindowInsetsListener, so calling a second one on the same view replaces the first. The
 * accessibility helpers either replace the view's accessibility delegate or add a custom action to
 * it.
 */
package com.fenlevel.common.util

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.postOnAnimationDelayed
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.fenlevel.common.R

fun View.dismissKeyboard() {
    // If the service lookup returns null, nothing happens.
    val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Chosen sides take the inset value itself, replacing rather than adding to any padding from
 * layout XML. Other sides keep their current padding. With consume true, descendants receive no
 * insets.
 */
fun View.applyWindowInsetsPadding(
        @WindowInsetsCompat.Type.InsetsType insetTypes: Int = WindowInsetsCompat.Type.navigationBars(),
        applyLeft: Boolean = false,
        applyTop: Boolean = false,
        applyRight: Boolean = false,
        applyBottom: Boolean = false,
        consume: Boolean = true,
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(insetTypes)
        view.setPadding(
                if (applyLeft) insets.left else view.paddingLeft,
                if (applyTop) insets.top else view.paddingTop,
                if (applyRight) insets.right else view.paddingRight,
                if (applyBottom) insets.bottom else view.paddingBottom,
        )
        if (consume) {
            WindowInsetsCompat.CONSUMED
        } else {
            windowInsets
        }
    }
}

/**
 * By default, insets are the union of IME, system bar and navigation bar areas. The block edits
 * the view's margin params in place, and reassigning them makes the view lay out again.
 */
fun View.applyEdgeToEdgeInsets(
        @WindowInsetsCompat.Type.InsetsType insetTypes: Int = WindowInsetsCompat.Type.ime()
            .or(WindowInsetsCompat.Type.systemBars())
            .or(WindowInsetsCompat.Type.navigationBars()),
        consume: Boolean = true,
        block: MarginLayoutParams.(insets: Insets) -> Unit = { },
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(insetTypes)
        // Throws ClassCastException when the parent's layout params carry no margins.
        val layoutParams = view.layoutParams as MarginLayoutParams
        block(layoutParams, insets)
        view.layoutParams = layoutParams
        if (consume) {
            WindowInsetsCompat.CONSUMED
        } else {
            windowInsets
        }
    }
}

fun View.applyBottomNavigationInsetPadding() {
    applyWindowInsetsPadding(WindowInsetsCompat.Type.navigationBars(), applyBottom = true)
}

fun View.overrideClickAccessibilityLabel(@StringRes labelResourceId: Int, onClickAction: (() -> Boolean)? = null) {
    val label = context.getString(labelResourceId)
    overrideClickAccessibilityLabel(label, onClickAction)
}

/**
 * Replaces any earlier accessibility delegate on the view. The label becomes the spoken name of
 * the click action.
 */
fun View.overrideClickAccessibilityLabel(label: String, onClickAction: (() -> Boolean)? = null) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val labelAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, label)
            info.addAction(labelAction)
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            // Only when a callback is given does its Boolean become the result. Otherwise the
            // click takes the default path through super.
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                onClickAction?.let {
                    return it.invoke()
                }
            }
            return super.performAccessibilityAction(host, action, args)
        }
    })
}

/**
 * Set up the gradient to match edge to edge display and [AppBarLayout] collapsing
 */
fun View.setupStatusBarGradient(appBarLayout: AppBarLayout) {
    // Whether the gradient is shown is cached here, so a fade runs only on a change, not on every
    // offset callback. It starts false, so the first fade happens only once the bar fully
    // collapses.
    var isStatusBarGradientVisible = false
    // Respects the system animator duration scale: 0.5 gives 100 ms, and 0 gives 0 ms, an instant
    // change.
    val animationDuration = (200L * Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)).toLong()

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        with(view) {
            // The view's height is set to the status bar inset, so it exactly covers the status
            // bar area.
            updateLayoutParams { height = insets.top }
        }

        WindowInsetsCompat.CONSUMED
    }

    appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
        val shouldShowStatusBarGradient = (appBarLayout.totalScrollRange + verticalOffset) == 0

        if (shouldShowStatusBarGradient != isStatusBarGradientVisible) {
            isStatusBarGradientVisible = shouldShowStatusBarGradient

            animate()
                .alpha(if (shouldShowStatusBarGradient) 1f else 0f)
                .setDuration(animationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }
}

fun View.addSkipToContentAction(targetView: View, onPreAction: () -> Unit = {}) =
    addSkipToContentAction(targetViewProvider = { targetView }, onPreAction = onPreAction)

/**
 * Returns the action id from ViewCompat.addAccessibilityAction. The provider runs only when the
 * action fires, so the target may be created or changed later.
 */
fun View.addSkipToContentAction(targetViewProvider: () -> View?, onPreAction: () -> Unit = {}) =
        ViewCompat.addAccessibilityAction(this, context.getString(R.string.action_skip_to_content)) { _, _ ->
            onPreAction.invoke()
            // Focus is requested at least 20 ms later on an animation frame, after onPreAction has
            // run. If the provider returns null, nothing is focused, yet the action still reports
            // success.
            postOnAnimationDelayed(20) {
                targetViewProvider.invoke().let {
                    it?.requestFocus()
                    it?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                }
            }

            return@addAccessibilityAction true
        }
