/*
 * Shows a full-screen dialog where the user turns three privacy categories on or off; the
 * necessary category is always shown as on and locked. Each switch change sends a snapshot of all
 * three switches to the activity-scoped PrivacySettingsViewModel, and its currentSettings LiveData
 * feeds values back into the switches. Continue saves the snapshot, and any finished store result
 * closes the screen and refreshes the consent header. The cookie-policy link asks the view model
 * for a URL and navigates once that URL arrives. Because the view models outlive the fragment,
 * in-progress choices survive rotation and are reset only when the fragment is finally destroyed.
 */
package com.fenlevel.feature.privacysettings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.EdgeToEdgeDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.addAction
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.common.web.ConsentOptionsViewModel
import com.fenlevel.feature.privacysettings.databinding.FragmentPrivacySettingsBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.privacysettings.model.PrivacySetting
import com.fenlevel.shared.privacysettings.model.PrivacySettings

/**
 * When factoryProducer is null, activityViewModels falls back to the activity's default factory;
 * passing one lets a caller supply its own view models.
 */
class PrivacySettingsFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : EdgeToEdgeDialogFragment(R.layout.fragment_privacy_settings) {

    /**
     * Scoped to the activity, so currentSettings outlives a recreated fragment, and the null check
     * in onViewCreated can skip reloading.
     */
    private val viewModel: PrivacySettingsViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val consentOptionsViewModel: ConsentOptionsViewModel by activityViewModels(factoryProducer = factoryProducer)
    private val binding: FragmentPrivacySettingsBinding by viewBinding(FragmentPrivacySettingsBinding::bind)

    override val rootContainer: View
        get() = binding.root
    override val appBar: AppBarLayout
        get() = binding.appBar
    override val statusBarGradient: View
        get() = binding.statusBarGradient
    override val toolbar: View
        get() = binding.toolbar
    override val appBarId: Int?
        get() = R.id.app_bar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle only takes effect before the dialog is built, so it must come before
        // super.onCreateDialog.
        setStyle(STYLE_NORMAL, com.fenlevel.common.R.style.Theme_Brand_FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_privacy_settings, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // The reset is skipped during a configuration change, so the choices held by the
        // activity-scoped view model survive rotation and are discarded only when the screen
        // really goes away.
        if (requireActivity().isChangingConfigurations.not()) {
            viewModel.resetCurrentSettings()
        }
    }

    override fun onResume() {
        super.onResume()

        trackScreen("privacy_settings")
        // Runs on every resume, forcing the necessary switch back to checked and disabled whatever
        // state was restored.
        setUpItemNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // doOnLayout waits for the footer to be measured; before layout its measuredHeight would
        // be 0.
        binding.frameFooter.doOnLayout {
            applyBottomPaddingFromFrameFooter()
        }

        setupToolbar()
        setupSettings()
        setupCta()
        setupCookiePolicyLink()
        setupSwitchListeners()

        observeCurrentSettings()
        observeStoreSettingsEvent()
        observeShowCookiePolicyEvent()

        // Stored settings are loaded only when no value exists yet, so a recreated fragment shows
        // the unsaved choices instead of overwriting them.
        if (viewModel.currentSettings.value == null) {
            viewModel.loadStoredSettings()
        }
    }

    /** Keeps the scroll content clear of the footer once the footer has been measured. */
    private fun applyBottomPaddingFromFrameFooter() {
        val measuredHeight = binding.frameFooter.measuredHeight
        // A zero height leaves the existing bottom padding in place.
        if (measuredHeight > 0) {
            binding.scroll.setPadding(
                binding.scroll.paddingLeft,
                binding.scroll.paddingTop,
                binding.scroll.paddingRight,
                measuredHeight,
            )
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(findNavController())
        // dialog is non-null only when the fragment is shown as a dialog; otherwise the navigation
        // icon set by setupWithNavController stays.
        if (dialog != null) {
            binding.toolbar.apply {
                setNavigationIcon(com.fenlevel.common.R.drawable.ic_close_black_24dp)
                navigationContentDescription = getString(R.string.action_navigate_up)
            }
        }
    }

    /**
     * The necessary item has no listener and no field in PrivacySettings; it is display only.
     */
    private fun setUpItemNecessary() {
        with(binding.itemNecessary) {
            textSettingTitle.text = getString(R.string.title_privacy_setting_necessary)
            textSettingDescription.text = getString(R.string.text_privacy_setting_necessary_body)
            switchPrivacySetting.apply {
                isChecked = true
                isEnabled = false
            }
        }
    }

    private fun setupSettings() {
        setUpItemNecessary()

        with(binding.itemFunctionalAndAnalytical) {
            val settingTitle = getString(R.string.title_privacy_setting_functional_and_analytical)
            textSettingTitle.text = settingTitle
            textSettingDescription.text =
                getString(R.string.text_privacy_setting_functional_and_analytical_body)
            switchPrivacySetting.apply {
                // The off and on labels embed the setting title, so each switch's state text names
                // its own category.
                textOff = getString(R.string.label_privacy_setting_off, settingTitle)
                textOn = getString(R.string.label_privacy_setting_on, settingTitle)
            }
        }

        with(binding.itemPerformance) {
            val settingTitle = getString(R.string.title_privacy_setting_performance)
            textSettingTitle.text = settingTitle
            textSettingDescription.text =
                getString(R.string.text_privacy_setting_performance_body)
            switchPrivacySetting.apply {
                textOff = getString(R.string.label_privacy_setting_off, settingTitle)
                textOn = getString(R.string.label_privacy_setting_on, settingTitle)
            }
        }

        with(binding.itemTrackingAndTargeting) {
            val settingTitle = getString(R.string.title_privacy_setting_tracking_and_targeting)
            textSettingTitle.text = settingTitle
            textSettingDescription.text =
                getString(R.string.text_privacy_setting_tracking_and_targeting_body)
            switchPrivacySetting.apply {
                textOff = getString(R.string.label_privacy_setting_off, settingTitle)
                textOn = getString(R.string.label_privacy_setting_on, settingTitle)
            }
        }
    }

    private fun setupCookiePolicyLink() {
        val linkText = getString(R.string.text_cookie_policy_link_text)
        binding.textCookiePolicyBody.text = getString(
            R.string.text_cookie_policy_explainer,
            linkText,
        )
        // Tapping the link text only requests the URL; navigation happens later in
        // observeShowCookiePolicyEvent.
        binding.textCookiePolicyBody.addAction(linkText) {
            viewModel.getCookiePolicyUrl()
        }
    }

    /**
     * Every change sends all three switches together, so the view model always receives a complete
     * PrivacySettings rather than a single toggle.
     */
    private fun setupSwitchListeners() {
        binding.itemFunctionalAndAnalytical.switchPrivacySetting
            .setOnCheckedChangeListener { _, _ ->
                updateCurrentSettings()
            }

        binding.itemPerformance.switchPrivacySetting
            .setOnCheckedChangeListener { _, _ ->
                updateCurrentSettings()
            }

        binding.itemTrackingAndTargeting.switchPrivacySetting
            .setOnCheckedChangeListener { _, _ ->
                updateCurrentSettings()
            }
    }

    private fun setupCta() {
        binding.buttonContinue.setOnClickListener {
            val settings = getSettingsFromSwitches()
            // The outcome arrives through storeSettingsEvent, which closes the screen.
            viewModel.saveCustomSettings(settings)
        }
    }

    private fun getSettingsFromSwitches(): PrivacySettings {
        val isAnalyticalEnabled = binding.itemFunctionalAndAnalytical.switchPrivacySetting.isChecked
        val isPerformanceEnabled = binding.itemPerformance.switchPrivacySetting.isChecked
        val isTailoredAdvertisingEnabled = binding.itemTrackingAndTargeting.switchPrivacySetting.isChecked
        // PrivacySettings is built positionally, so these three arguments must stay in the order
        // its constructor declares.
        return PrivacySettings(
            PrivacySetting(isAnalyticalEnabled),
            PrivacySetting(isPerformanceEnabled),
            PrivacySetting(isTailoredAdvertisingEnabled)
        )
    }

    private fun updateCurrentSettings() {
        val settings = getSettingsFromSwitches()
        viewModel.updateCurrentSettings(settings)
    }

    private fun observeCurrentSettings() {
        // Success copies the settings into the switches, Error offers a retry that reloads stored
        // settings, and any other state, such as loading, changes nothing.
        viewModel.currentSettings.observe(viewLifecycleOwner) { settingsResource ->
            when (settingsResource) {
                is Resource.Success -> {
                    setSwitchesFromSettings(settingsResource.data)
                }
                is Resource.Error -> {
                    // If the view is already gone, view? yields null and the safe call on show
                    // skips the snackbar.
                    view?.snackbar(R.string.error_stored_privacy_settings, Snackbar.LENGTH_LONG)
                        .setActionWithColors(R.string.action_retry, binding.context) {
                            viewModel.loadStoredSettings()
                        }
                        ?.show()
                }
                else -> Unit
            }
        }
    }

    private fun observeStoreSettingsEvent() {
        // Any result other than Loading, whether Success or Error, closes the screen, refreshes
        // the consent header and then calls finish on the view model.
        viewModel.storeSettingsEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Loading -> {}
                else -> {
                    findNavController().navigateUp()
                    consentOptionsViewModel.fetchConsentOptionsHeader()
                    viewModel.finish()
                }
            }
        }
    }

    private fun observeShowCookiePolicyEvent() {
        viewModel.showCookiePolicyEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Success -> {
                    // LiveData gives its latest value to each new observer, for example after
                    // returning from the cookie policy, so navigation goes through handleOnce
                    // instead of acting on every delivery.
                    event.handleOnce { cookiePolicyUrl ->
                        findNavController().safeNavigate(
                            PrivacySettingsFragmentDirections.actionToCookiePolicy(
                                cookiePolicyUrl
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    // The retry requests the URL again, which sends a fresh result through this
                    // same observer.
                    view?.snackbar(R.string.error_cookie_policy, Snackbar.LENGTH_LONG)
                        .setActionWithColors(R.string.action_retry, binding.context) {
                            viewModel.getCookiePolicyUrl()
                        }
                        ?.show()
                }
                else -> Unit
            }
        }
    }

    /**
     * Each switch is written only when it differs, because setting isChecked triggers the listener
     * from setupSwitchListeners, which pushes a new snapshot to the view model. For example,
     * stored values (true, false, true) applied to three unchecked switches change two of them:
     * the first change sends (true, false, false), the second sends (true, false, true).
     */
    private fun setSwitchesFromSettings(settings: PrivacySettings) {
        binding.itemFunctionalAndAnalytical.switchPrivacySetting.apply {
            if (isChecked != settings.functionalAndAnalytical.permissionGranted) {
                isChecked = settings.functionalAndAnalytical.permissionGranted
            }
        }
        binding.itemPerformance.switchPrivacySetting.apply {
            if (isChecked != settings.performance.permissionGranted) {
                isChecked = settings.performance.permissionGranted
            }
        }
        binding.itemTrackingAndTargeting.switchPrivacySetting.apply {
            if (isChecked != settings.trackingAndTargeting.permissionGranted) {
                isChecked = settings.trackingAndTargeting.permissionGranted
            }
        }
    }
}
