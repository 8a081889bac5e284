/*
 * Builds a developer testing dialog that opens test pages by deep link, schedules a test
 * notification and copies the FCM token to the clipboard. It also shows app and device versions,
 * and can switch the API environment and relaunch the app. onViewCreated wires everything once the
 * view exists, in this order: insets, width, buttons, environment selector, info text. The
 * notification flow goes through a permission launcher registered at construction. The environment
 * choice is saved through TestingPreferences before the process is killed.
 */
package com.fenlevel.common.testingtools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.messaging.FirebaseMessaging
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentTestingBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setWidthPercent
import com.fenlevel.common.notifications.TestNotificationScheduler
import com.fenlevel.common.testingtools.TestingPreferences.API_ENV_ITEMS
import com.fenlevel.common.testingtools.TestingPreferences.setApiEnv
import com.fenlevel.common.util.PushManager.registerForPushIfRequired
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.viewBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.Constants
import com.fenlevel.shared.model.Link
import kotlin.system.exitProcess

class TestingFragment :
    DialogFragment(R.layout.fragment_testing) {
    private val binding by viewBinding(FragmentTestingBinding::bind)

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. A denied permission ends the flow silently.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                scheduleTestNotification()
            }
        }

    private fun getFcmToken() {
        // Completes asynchronously. On failure a toast shows the exception message (or null) and
        // the listener returns. On success the token is copied as plain text labelled FCM Token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Toast.makeText(
                    requireContext(),
                    "Failed to get FCM token: ${task.exception?.message}",
                    Toast.LENGTH_LONG
                ).show()
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // Copy to clipboard
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("FCM Token", token)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                requireContext(),
                "FCM token copied to clipboard!",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun restartApp() {
        val intent = requireContext().packageManager
            .getLaunchIntentForPackage(requireContext().packageName)?.apply {
                // NEW_TASK is required when starting an activity from the application context, and
                // CLEAR_TASK drops the existing task so the launcher activity starts fresh.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        // getLaunchIntentForPackage can return null, in which case nothing is started and the
        // process keeps running.
        intent?.let {
            requireContext().applicationContext.startActivity(it)
            // Ends the current process right after the launch intent is sent, so the app comes
            // back in a new process.
            exitProcess(0)
        }
    }

    private fun scheduleTestNotification() {
        // Reads the deep link field at call time, so any edits the user makes after setupButtons
        // fills in the placeholder are used.
        TestNotificationScheduler.ensureNextTestNotificationScheduled(
            requireContext(),
            deepLink = binding.textInputEditDeepLink.text.toString(),
        )
    }

    private fun setupApiEnvSelector() {
        binding.textInputApiEnv.isEnabled = false
    }

    private fun onApiEnvSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Uses the item id as an index into API_ENV_ITEMS; for example, id 2 selects uat2Api. An
        // id outside 0..5 throws before anything is saved.
        requireContext().setApiEnv(API_ENV_ITEMS[id.toInt()])
        restartApp()
    }

    private fun setupButtons() {
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonSimpleTestPage.setOnClickListener {
            // The three test-page buttons differ only in the pageId appended to
            // Constants.deepLinkPrefix.
            findNavController().safeNavigate(
                Link("", "${Constants.deepLinkPrefix}/page?pageId=11111", "", "Simple Test Page")
            )
        }
        binding.buttonAllComponentsTestPage.setOnClickListener {
            findNavController().safeNavigate(
                Link("", "${Constants.deepLinkPrefix}/page?pageId=900200", "", "All Components Test Page")
            )
        }
        binding.buttonFallbackComponentsTestPage.setOnClickListener {
            findNavController().safeNavigate(
                Link("", "${Constants.deepLinkPrefix}/page?pageId=-12345", "", "Fallback Components Test Page")
            )
        }
        binding.textInputEditDeepLink.setText(R.string.deep_link_placeholder, TextView.BufferType.EDITABLE)
        binding.buttonScheduleTestNotification.setOnClickListener {
            // The lambda and the launcher's own callback both call scheduleTestNotification, so on
            // the launcher path scheduling happens only if the user grants the permission.
            registerForPushIfRequired(requireContext(), notificationPermissionLauncher) {
                scheduleTestNotification()
            }
        }
        binding.buttonGetFcmToken.setOnClickListener {
            getFcmToken()
        }
    }

    private fun setupDeviceAndAppInfo() {
        // Flags 0 requests only the basic package info. Its versionName and longVersionCode fill
        // the version and build-number strings.
        val packageInfo = binding.context.packageManager.getPackageInfo(binding.context.packageName, 0)
        binding.textAppVersion.text = binding.context.getString(R.string.text_app_version, packageInfo.versionName)
        binding.textBuildNumber.text =
            binding.context.getString(R.string.text_build_number, packageInfo.longVersionCode.toString())
        binding.textOsVersion.text = binding.context.getString(R.string.text_os_version, Build.VERSION.RELEASE)
        binding.textDevice.text = binding.context.getString(R.string.text_device, Build.DEVICE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.dismiss()
        binding.root.applyEdgeToEdgeInsets { insets ->
            leftMargin = insets.left
            rightMargin = insets.right
        }

        setWidthPercent(85)
        setupButtons()
        setupApiEnvSelector()
        setupDeviceAndAppInfo()
    }
}
