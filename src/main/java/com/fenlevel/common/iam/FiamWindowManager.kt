package com.fenlevel.common.iam

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.fenlevel.common.databinding.FragmentIamBannerBinding

/**
 * Shows a banner message in its own window at the top of the activity, over the app's content,
 * which stays usable. A tap on the banner dismisses it.
 */
internal class FiamWindowManager {

    fun show(
        wrapper: BannerBindingWrapper,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        activity: Activity
    ) {
        val root = wrapper.binding.root
        root.setOnClickListener {
            wrapper.dismissListener.onClick(it)
            callbacks.messageDismissed(InAppMessagingDismissType.CLICK)
            close(wrapper.binding, activity)
        }
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP
            token = activity.window.decorView.windowToken
        }
        activity.windowManager.addView(root, params)
    }

    /** Removes the banner; does nothing when it is no longer shown. */
    fun close(binding: FragmentIamBannerBinding, activity: Activity) {
        if (binding.root.isAttachedToWindow) {
            activity.windowManager.removeViewImmediate(binding.root)
        }
    }
}
