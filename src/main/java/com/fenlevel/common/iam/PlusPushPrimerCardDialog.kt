/*
 * Shows a Firebase in-app card message as a full-width dialog with bullet lines taken from the
 * message's custom data. Primary and secondary buttons report a click through the display
 * callbacks before dismissing. The close button and the fallback "not now" button only dismiss.
 * Every dismissal then reports messageDismissed with the CLICK type from onDismiss.
 */
package com.fenlevel.common.iam

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamCardPlusPushPrimerBinding
import com.fenlevel.common.databinding.ItemPlusPushPrimerBinding
import com.fenlevel.common.util.viewBinding

class PlusPushPrimerCardDialog(
    private val message: CardMessage,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val onPrimaryButtonClicked: () -> Unit,
) : DialogFragment(R.layout.fragment_iam_card_plus_push_primer) {

    private val binding by viewBinding(FragmentIamCardPlusPushPrimerBinding::bind)

    /**
     * This runs for each dismiss() call below and also for back or outside dismissal, so a button
     * click reports messageClicked and then this dismissal too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
    }

    override fun onStart() {
        super.onStart()

        // Applied after super.onStart, when the dialog window exists, so the card spans the screen
        // width and its height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textTitle.setText(message.title.text)

        // Bullet entries from the message data, ordered by key
        val bullets = message.data
            ?.filterKeys { it.contains("bullet") }
            ?.toSortedMap()
            ?.values
            ?: emptyList()

        // Keys sort as strings, so "bullet10" comes before "bullet2". With null data or no
        // matching key, nothing is added. Each row is inflated unattached, then appended in key
        // order.
        bullets.forEach { line ->
            val bulletBinding = ItemPlusPushPrimerBinding.inflate(layoutInflater, binding.linearBullets, false)
            bulletBinding.text.setText(line)
            binding.linearBullets.addView(bulletBinding.root)
        }

        binding.buttonPrimary.setText(message.primaryAction.button?.text?.text)
        // The click is reported first, then the caller's lambda runs, then dismissal triggers
        // onDismiss.
        binding.buttonPrimary.setOnClickListener {
            callbacks.messageClicked(message.primaryAction)
            onPrimaryButtonClicked()
            dismiss()
        }

        val secondaryAction = message.secondaryAction
        if (secondaryAction != null) {
            binding.buttonSecondary.setText(secondaryAction.button?.text?.text)
            binding.buttonSecondary.setOnClickListener {
                callbacks.messageClicked(secondaryAction)
                dismiss()
            }
        } else {
            binding.buttonSecondary.setText(R.string.action_not_now)
            binding.buttonSecondary.setOnClickListener {
                dismiss()
            }
        }

        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
