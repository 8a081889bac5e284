/*
 * Shows a dialog asking which back-in-stock alerts to send, push and/or email, and reports the
 * choice through the constructor callback. The confirm button stays disabled until at least one
 * checkbox is ticked. Confirming invokes the callback and then dismisses, while closing dismisses
 * without invoking it.
 */
package com.fenlevel.common.primers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentBackInStockPrimerBinding
import com.fenlevel.common.extension.setWidthPercent
import com.fenlevel.common.util.viewBinding

class BackInStockPrimerFragment(val backInStockPrimerResult: (Boolean, Boolean) -> Unit) : DialogFragment(R.layout.fragment_back_in_stock_primer) {

    private val binding by viewBinding(FragmentBackInStockPrimerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWidthPercent(85)

        // Disabled until a box is ticked. Each listener below ORs its own new state with the other
        // box, so unticking one box while the other is ticked keeps the button enabled.
        binding.buttonBackInStockNotifChoice.isEnabled = false

        binding.checkBoxEmail.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonBackInStockNotifChoice.isEnabled = isChecked || binding.checkBoxPush.isChecked
        }
        binding.checkBoxPush.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonBackInStockNotifChoice.isEnabled = isChecked || binding.checkBoxEmail.isChecked
        }
        binding.buttonBackInStockNotifChoice.setOnClickListener {
            // Arguments go push first, then email.
            backInStockPrimerResult.invoke(binding.checkBoxPush.isChecked, binding.checkBoxEmail.isChecked)
            dismiss()
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
