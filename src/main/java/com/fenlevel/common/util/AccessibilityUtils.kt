/*
 * Sends a spoken announcement through the system accessibility manager when accessibility is on,
 * tagging the event with the caller's class name and the app's package. announceForAccessibility
 * uses isAccessibilityEnabled as its gate.
 */
package com.fenlevel.common.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {

    fun <T> announceForAccessibility(
        context: Context,
        clazz: Class<T>,
        message: String,
    ) {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // sendAccessibilityEvent throws when accessibility is off, so this check must come before
        // the event is built and sent.
        if (isAccessibilityEnabled(context)) {
            val event =
                AccessibilityEvent.obtain()
                    .apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        className = clazz.name
                        packageName = context.packageName
                        text.add(message)
                    }
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    fun isAccessibilityEnabled(context: Context): Boolean {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled
    }
}
