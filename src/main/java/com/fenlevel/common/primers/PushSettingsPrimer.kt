/*
 * Shows an informational push-settings dialog that can only close itself. Both the got-it and the
 * close button call dismiss, and no result is passed back to the caller.
 */
package com.fenlevel.common.primers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentPushSettingsPrimerBinding
import com.fenlevel.common.extension.setWidthPercent
import com.fenlevel.common.util.viewBinding

class PushSettingsPrimer : DialogFragment(R.layout.fragment_push_settings_primer) {

    private val binding by viewBinding(FragmentPushSettingsPrimerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWidthPercent(85)

        binding.buttonGotIt.setOnClickListener {
            dismiss()
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
