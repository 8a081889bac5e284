/*
 * Renders Firebase In-App Messaging messages on the activity that last resumed, and tracks that
 * activity itself through the application lifecycle callbacks. displayMessage sends each message
 * to a show method by its type. Banners are inflated here and put in a window by
 * FiamWindowManager, with a seven-second auto-dismiss timer. Card, image-only and modal messages
 * become dialog fragments on the activity's support fragment manager. Each show method reports a
 * render error when no activity is tracked, and otherwise reports the impression once the view has
 * been handed off; navController and activityResultLauncher must be assigned before any action or
 * push primer button is clicked.
 */
package com.fenlevel.common.iam

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavController
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.ModalMessage
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamBannerBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.common.util.PushManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Link
import java.util.Locale

/**
 * The activity field is only set through onActivityResumed, so the instance has to be registered
 * as lifecycle callbacks as well as the Firebase display for anything to render.
 */
class InAppMessagingDisplay : FirebaseInAppMessagingDisplay, Application.ActivityLifecycleCallbacks {

    enum class PushPrimerType {
        GENERIC, PLUS
    }

    private val windowManager = FiamWindowManager()

    /**
     * A resume of an activity that is not a FragmentActivity leaves the previous value here,
     * because the dialogs need a support fragment manager.
     */
    var activity: FragmentActivity? = null
    /**
     * Only the latest banner's timer is referenced here, and cancelTimer stops that one.
     */
    private var autoDismissTimer: CountDownTimer? = null

    /**
     * Both lateinit fields throw if read before they are assigned; navController is read only when
     * an action URL is clicked, and the launcher only when a push primer button is clicked.
     */
    lateinit var navController: NavController
    lateinit var activityResultLauncher: ActivityResultLauncher<String>

    override fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        // Each branch reports back to callbacks itself; a message of another subtype matches no
        // branch.
        when (inAppMessage) {
            is BannerMessage -> showBanner(inAppMessage, callbacks)
            is CardMessage -> showCard(inAppMessage, callbacks)
            is ImageOnlyMessage -> showImageOnly(inAppMessage, callbacks)
            is ModalMessage -> showModal(inAppMessage, callbacks)
        }
    }

    private fun showBanner(message: BannerMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        // The local copy keeps the smart-cast non-null value for the whole method even if the
        // field changes meanwhile.
        val activity = activity
        if (activity == null) {
            callbacks.displayErrorEncountered(InAppMessagingErrorReason.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val binding = FragmentIamBannerBinding.inflate(activity.layoutInflater)

        binding.constraintContentRoot.setBackgroundColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.backgroundHexColor,
                android.R.color.transparent
            )
        )

        binding.textTitle.text = message.title.text
        binding.textTitle.setTextColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.title.hexColor,
                android.R.color.primary_text_light
            )
        )

        message.body?.let {
            binding.textBody.text = it.text
            binding.textBody.setTextColor(
                ColorUtils.parseColorSafely(
                    binding.root.context,
                    it.hexColor,
                    android.R.color.primary_text_light
                )
            )
        } ?: run {
            binding.textBody.visibility = View.GONE
        }

        // With no image URL the image view is hidden; otherwise the loading color fills it until
        // Glide finishes.
        if (message.imageData?.imageUrl != null) {
            Glide.with(binding.root)
                .asDrawable()
                .load(message.imageData?.imageUrl)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }

        // The wrapper's lambda cancels the auto-dismiss timer, so whatever BannerBindingWrapper
        // triggers it keeps a later AUTO dismissal from firing.
        windowManager.show(BannerBindingWrapper(binding) {
            cancelTimer()
        }, callbacks, activity)

        callbacks.impressionDetected()

        // onTick is empty, so only onFinish matters: 7000 ms after showing, it reports an AUTO
        // dismissal and closes the banner on the activity captured at show time, not the current
        // field value.
        autoDismissTimer = object : CountDownTimer(
            DISMISS_THRESHOLD_MILLIS, INTERVAL_MILLIS
        ) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                callbacks.messageDismissed(InAppMessagingDismissType.AUTO)
                windowManager.close(binding, activity)
            }
        }.apply { start() }
    }

    private fun cancelTimer() {
        autoDismissTimer?.cancel()
    }

    private fun showCard(message: CardMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        val activity = activity
        if (activity == null) {
            callbacks.displayErrorEncountered(InAppMessagingErrorReason.UNSPECIFIED_RENDER_ERROR)
            return
        }

        // Any action URL that contains the substring counts as a primer; a null URL gives false.
        val isPushPrimer = message.primaryAction.actionUrl?.contains("enablenotifications") ?: false
        // When no primer is needed, this reports an AUTO dismissal without showing anything, and
        // callbacks.impressionDetected() is never called.
        if (isPushPrimer && !PushManager.shouldShowPushPrimer(activity)) {
            callbacks.messageDismissed(InAppMessagingDismissType.AUTO)
            return
        }

        val dialog =
            if (isPushPrimer) {
                makePushPrimerDialog(message, callbacks, activity)
            } else {
                // Clicking navigates to the primary action URL, and a null URL does nothing.
                CardDialog(message, callbacks) {
                    message.primaryAction.actionUrl?.let {
                        navController.safeNavigate(Link(null, it, "", null))
                    }
                }
            }

        dialog.show(activity.supportFragmentManager, null)

        callbacks.impressionDetected()
    }

    /**
     * Both primer types run the same push registration with an empty completion lambda; only the
     * dialog class differs.
     */
    private fun makePushPrimerDialog(
        message: CardMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        activity: FragmentActivity,
    ): DialogFragment = when (message.getPushPrimerType()) {
        PushPrimerType.GENERIC -> {
            PushPrimerCardDialog(message, callbacks) {
                PushManager.registerForPushIfRequired(
                    activity,
                    activityResultLauncher,
                ) {}
            }
        }

        PushPrimerType.PLUS -> {
            PlusPushPrimerCardDialog(message, callbacks) {
                PushManager.registerForPushIfRequired(
                    activity,
                    activityResultLauncher,
                ) {}
            }
        }
    }

    // Missing or unknown types fall back to GENERIC.
    private fun CardMessage.getPushPrimerType() = try {
        // For example data type "plus" becomes "PLUS" and gives PLUS, while a missing type gives
        // "" and valueOf throws. Locale.ROOT keeps the upper-casing independent of the device
        // language.
        PushPrimerType.valueOf((data?.get("type") as? String)?.uppercase(Locale.ROOT) ?: "")
    } catch (e: Exception) {
        PushPrimerType.GENERIC
    }

    private fun showImageOnly(message: ImageOnlyMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        val activity = activity
        if (activity == null) {
            callbacks.displayErrorEncountered(InAppMessagingErrorReason.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val dialog = ImageOnlyDialog(message, callbacks) {
            // A message without an action or URL shows and dismisses normally but navigates
            // nowhere.
            message.action?.actionUrl?.let { navController.safeNavigate(Link(null, it, "", null)) }
        }

        dialog.show(activity.supportFragmentManager, null)

        callbacks.impressionDetected()
    }

    private fun showModal(message: ModalMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        val activity = activity
        if (activity == null) {
            callbacks.displayErrorEncountered(InAppMessagingErrorReason.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val dialog = ModalDialog(message, callbacks) {
            message.action?.actionUrl?.let { navController.safeNavigate(Link(null, it, "", null)) }
        }

        dialog.show(activity.supportFragmentManager, null)

        callbacks.impressionDetected()
    }

    /**
     * Shows the settings primer only after an unsuccessful result and when PushManager allows it;
     * with no tracked activity this does nothing.
     */
    fun activityResultReceived(isSuccess: Boolean) {
        activity?.let {
            if (!isSuccess && PushManager.shouldShowSettingsPrimer(it)) {
                PushSettingsPrimer().show(it.supportFragmentManager, null)
            }
        }
    }

    companion object {
        /**
         * The banner timer ticks each second for seven seconds, and the ticks are unused.
         */
        private const val INTERVAL_MILLIS: Long = 1000
        private const val DISMISS_THRESHOLD_MILLIS: Long = 7000

        /**
         * The message dialogs hold their message and callbacks only in memory. One that the
         * fragment manager re-creates, after a rotation or a process restore, is replaced by a
         * [ClosedDialog]. Set on the activity's fragment manager before its state is restored.
         */
        val dialogFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.startsWith(BaseDialog::class.java.`package`!!.name + ".")) {
                    ClosedDialog()
                } else {
                    super.instantiate(classLoader, className)
                }
        }
    }

    /** Stands in for a re-created message dialog whose message is gone, and removes itself unseen. */
    class ClosedDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // With showsDialog off no dialog window is created, and dismissAllowingStateLoss still
            // works when the state has already been saved.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    /**
     * The field is cleared only when the tracked activity is destroyed, so messages that arrive
     * before the next resume report a render error.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // Compares by identity, so the destruction of another activity leaves the tracked one in
        // place.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FragmentActivity) {
            this.activity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
