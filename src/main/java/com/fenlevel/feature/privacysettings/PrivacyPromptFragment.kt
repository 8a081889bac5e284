/*
 * Shows a bottom sheet that asks the user to accept all privacy settings, keep only essential
 * ones, or open the full settings screen. Its view model is scoped to the host activity, so the
 * saved choice and the seen flag are shared with other screens of that activity. On view creation
 * it wires the buttons, starts observing the store event and the seen flag, then asks the view
 * model whether the prompt was already seen. A true result, or any finished save, closes the
 * sheet.
 */
package com.fenlevel.feature.privacysettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlevel.common.Resource
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.privacysettings.databinding.FragmentPrivacyPromptBinding
import com.fenlevel.navigation.extension.safeNavigate

/**
 * When the producer is null, activityViewModels falls back to the activity's default factory.
 */
class PrivacyPromptFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null
) : BottomSheetDialogFragment() {

    private val viewModel: PrivacySettingsViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)
    private val binding: FragmentPrivacyPromptBinding by viewBinding(FragmentPrivacyPromptBinding::bind)

    private fun observeStoreSettingsEvent() {
        viewModel.storeSettingsEvent.observe(viewLifecycleOwner) {
            // Loading is skipped so the sheet stays open while saving; success and error both
            // close it.
            if (it is Resource.Loading) return@observe
            // Leave the prompt once the settings have been stored, whatever the outcome
            findNavController().navigateUp()
            viewModel.finish()
        }
    }

    private fun observePromptHasBeenSeen() {
        viewModel.privacyPromptHasBeenSeen.observe(viewLifecycleOwner) {
            // Only a successful result holding true closes the sheet; false, null, loading or
            // error keep it open.
            if (it is Resource.Success && it.data == true) findNavController().navigateUp()
        }
    }

    private fun setupCtas() {
        binding.buttonAcceptAll.setOnClickListener { viewModel.saveAcceptAll() }
        binding.buttonEssentialOnly.setOnClickListener { viewModel.saveEssentialOnly() }
        binding.buttonManageSettings.setOnClickListener {
            findNavController().safeNavigate(PrivacyPromptFragmentDirections.actionToPrivacySettings())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_privacy_prompt, container, false)
    }

    override fun onResume() {
        super.onResume()
        trackScreen("privacy_prompt")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot dismiss the sheet, so it closes only through the
        // observers above or through navigation.
        isCancelable = false
        setupCtas()
        observeStoreSettingsEvent()
        observePromptHasBeenSeen()
        // The answer arrives through privacyPromptHasBeenSeen, which is observed on the line
        // above.
        viewModel.checkIfPromptAlreadySeen()
    }
}
