/*
 * Shows a Firebase in-app card message as a dialog with an optional portrait image, a title, a
 * body and two buttons. The layout and callbacks are passed to BaseDialog, and the click handlers
 * use that inherited callbacks object. Primary and secondary buttons report the clicked action
 * before dismissing. The primary button also runs the caller's lambda between those two steps. The
 * close button, and the fallback "not now" button, only dismiss.
 */
package com.fenlevel.common.iam

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamCardPushPrimerBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.viewBinding

class PushPrimerCardDialog(
    private val message: CardMessage,
    callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val onPrimaryButtonClicked: () -> Unit,
) : BaseDialog(R.layout.fragment_iam_card_push_primer, callbacks) {

    private val binding by viewBinding(FragmentIamCardPushPrimerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the image URL is null, the image view is set to GONE so it takes no space. Otherwise a
        // loading-colour placeholder shows until Glide fills it.
        if (message.portraitImageData?.imageUrl != null) {
            Glide
                .with(binding.root)
                .load(message.portraitImageData?.imageUrl)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }

        binding.textTitle.setText(message.title.text)
        // The body is optional, so a null body leaves the text view empty rather than failing.
        binding.textBody.setText(message.body?.text)
        binding.buttonPrimary.setText(message.primaryAction.button?.text?.text)
        binding.buttonPrimary.setOnClickListener {
            callbacks.messageClicked(message.primaryAction)
            onPrimaryButtonClicked()
            dismiss()
        }

        // Read once into a local so the null check smart-casts and the listener captures a
        // non-null action.
        val secondaryAction = message.secondaryAction
        if (secondaryAction != null) {
            binding.buttonSecondary.setText(secondaryAction.button?.text?.text)
            binding.buttonSecondary.setOnClickListener {
                callbacks.messageClicked(secondaryAction)
                dismiss()
            }
        } else {
            // With no secondary action, no click is reported and the button just closes the card.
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
