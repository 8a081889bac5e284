package com.fenlevel.common.iam

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks

/**
 * Dialog of an in-app message: full width, and reports its dismissal to the messaging callbacks.
 */
abstract class BaseDialog(
    @LayoutRes layoutId: Int,
    protected val callbacks: FirebaseInAppMessagingDisplayCallbacks
) : DialogFragment(layoutId) {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists from onStart: full width, height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
