package com.fenlevel.common.iam

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamBannerBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.primers.PushSettingsPrimer
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.common.util.PushManager
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Link
import d.c_2
import j2.n_2
import j9.r_2
import x9.f_2
import x9.h_2
import x9.i_2
import x9.j_2
import java.util.Locale

/**
 * Tracks the latest resumed FragmentActivity so that messages can be shown on top of it. Every
 * message type needs that activity, or it fails with a render error.
 */
class InAppMessagingDisplay : FirebaseInAppMessagingDisplay, Application.ActivityLifecycleCallbacks {

    enum class PushPrimerType {
        GENERIC, PLUS
    }

    private val windowManager = FiamWindowManager()

    var activity: FragmentActivity? = null
    private var autoDismissTimer: CountDownTimer? = null

    /**
     * Must be assigned before a message button or a push primer is used. Reading them unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: n_2
    lateinit var activityResultLauncher: c_2<String>

    override fun displayMessage(inAppMessage: i_2, callbacks: r_2) {
        when (inAppMessage) {
            is x9.c_2 -> showBanner(inAppMessage, callbacks)
            is f_2 -> showCard(inAppMessage, callbacks)
            is h_2 -> showImageOnly(inAppMessage, callbacks)
            is j_2 -> showModal(inAppMessage, callbacks)
        }
    }

    private fun showBanner(message: x9.c_2, callbacks: r_2) {
        // A local copy allows the smart cast and keeps this same instance for the lambdas, even if
        // the field is cleared later.
        val activity = activity
        if (activity == null) {
            callbacks.d(r_2.b_2.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val binding = FragmentIamBannerBinding.inflate(activity.layoutInflater)

        binding.constraintContentRoot.setBackgroundColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.g(),
                android.R.color.transparent
            )
        )

        binding.textTitle.text = message.i().c()
        binding.textTitle.setTextColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.i().b(),
                android.R.color.primary_text_light
            )
        )

        message.h()?.let {
            binding.textBody.text = it.c()
            binding.textBody.setTextColor(
                ColorUtils.parseColorSafely(
                    binding.root.context,
                    it.b(),
                    android.R.color.primary_text_light
                )
            )
        } ?: run {
            binding.textBody.visibility = View.GONE
        }

        if (message.c()?.b() != null) {
            Glide.with(binding.root)
                .asDrawable()
                .load(message.c()?.b())
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }

        // The lambda stops the auto-dismiss timer, so the timer cannot close this banner again.
        windowManager.show(BannerBindingWrapper(binding) {
            cancelTimer()
        }, callbacks, activity)

        callbacks.c()

        // After 7000 ms the timer reports an AUTO dismissal and closes the banner. Ticks arrive
        // every 1000 ms and are ignored.
        autoDismissTimer = object : CountDownTimer(
            DISMISS_THRESHOLD_MILLIS, INTERVAL_MILLIS
        ) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                callbacks.b(r_2.a_2.AUTO)
                windowManager.close(binding, activity)
            }
        }.apply { start() }
    }

    private fun cancelTimer() {
        autoDismissTimer?.cancel()
    }

    private fun showCard(message: f_2, callbacks: r_2) {
        val activity = activity
        if (activity == null) {
            callbacks.d(r_2.b_2.UNSPECIFIED_RENDER_ERROR)
            return
        }

        // A null string means the message is not a push primer.
        val isPushPrimer = message.j().b()?.contains("enablenotifications") ?: false
        // When no primer is needed, this reports an AUTO dismissal without showing anything, and
        // callbacks.c() is never called.
        if (isPushPrimer && !PushManager.shouldShowPushPrimer(activity)) {
            callbacks.b(r_2.a_2.AUTO)
            return
        }

        val dialog =
            if (isPushPrimer) {
                makePushPrimerDialog(message, callbacks, activity)
            } else {
                CardDialog(message, callbacks) {
                    message.j().b()?.let {
                        navController.safeNavigate(Link(null, it, "", null))
                    }
                }
            }

        dialog.show(activity.supportFragmentManager, null)

        // This runs only after the dialog has been handed to the fragment manager.
        callbacks.c()
    }

    private fun makePushPrimerDialog(
        message: f_2,
        callbacks: r_2,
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
    private fun f_2.getPushPrimerType() = try {
        // valueOf throws for "" or an unknown name. Locale.ROOT makes "plus" or "Plus" map to PLUS
        // on any device locale.
        PushPrimerType.valueOf((b()?.get("type") as? String)?.uppercase(Locale.ROOT) ?: "")
    } catch (e: Exception) {
        PushPrimerType.GENERIC
    }

    private fun showImageOnly(message: h_2, callbacks: r_2) {
        val activity = activity
        if (activity == null) {
            callbacks.d(r_2.b_2.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val dialog = ImageOnlyDialog(message, callbacks) {
            message.f()?.b()?.let { navController.safeNavigate(Link(null, it, "", null)) }
        }

        dialog.show(activity.supportFragmentManager, null)

        callbacks.c()
    }

    private fun showModal(message: j_2, callbacks: r_2) {
        val activity = activity
        if (activity == null) {
            callbacks.d(r_2.b_2.UNSPECIFIED_RENDER_ERROR)
            return
        }

        val dialog = ModalDialog(message, callbacks) {
            message.f()?.b()?.let { navController.safeNavigate(Link(null, it, "", null)) }
        }

        dialog.show(activity.supportFragmentManager, null)

        callbacks.c()
    }

    /**
     * This does nothing without an activity. The settings primer appears only when registration
     * failed and PushManager allows it.
     */
    fun activityResultReceived(isSuccess: Boolean) {
        activity?.let {
            if (!isSuccess && PushManager.shouldShowSettingsPrimer(it)) {
                PushSettingsPrimer().show(it.supportFragmentManager, null)
            }
        }
    }

    companion object {
        private const val INTERVAL_MILLIS: Long = 1000
        private const val DISMISS_THRESHOLD_MILLIS: Long = 7000
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    /**
     * The field is cleared whichever activity is destroyed, so messages that arrive before the
     * next resume report a render error.
     */
    override fun onActivityDestroyed(activity: Activity) {
        this.activity = null
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Only a FragmentActivity is kept, because the dialogs need its supportFragmentManager.
     */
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
