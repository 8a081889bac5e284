/*
 * Builds a modal in-app message as a dialog on BaseDialog with the fragment_iam_modal layout,
 * doing all view setup in onViewCreated through a view binding. The title is always shown, and the
 * body, primary button and image are hidden when the message lacks them. The close button reports
 * a CLICK dismissal, while the primary button reports only the click and then dismisses.
 */
package com.fenlevel.common.iam

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamModalBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.common.util.viewBinding
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.ModalMessage

/**
 * Shows a modal message. A primary click calls callbacks.messageClicked, then onButtonClicked, then dismisses.
 */
internal class ModalDialog(
    private val message: ModalMessage,
    callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val onButtonClicked: () -> Unit,
) : BaseDialog(R.layout.fragment_iam_modal, callbacks) {

    private val binding by viewBinding(FragmentIamModalBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window background leaves only the constraint layout's message color
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.constraint.setBackgroundColor(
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

        // The primary button is hidden when message.action is null. Its text may be null if any link
        // in the chain is null.
        message.action?.let {

            binding.buttonPrimary.text = it.button?.text?.text
            binding.buttonPrimary.setOnClickListener {
                // The listener's own it is the clicked View, so the action is read again from
                // message; message is a val, so this is the same action as outside.
                message.action?.let {
                    callbacks.messageClicked(it)
                }
                onButtonClicked.invoke()
                // Dismissal comes after the lambda, so navigation starts while the dialog is still
                // attached.
                dismiss()
            }
        } ?: run {
            binding.buttonPrimary.visibility = View.GONE
        }

        binding.buttonClose.setOnClickListener {
            // Only the close button reports a dismissal to Firebase; the primary button path
            // reports none.
            callbacks.messageDismissed(InAppMessagingDismissType.CLICK)
            dismiss()
        }

        if (message.imageData?.imageUrl != null) {
            Glide.with(binding.root)
                .asDrawable()
                .load(message.imageData?.imageUrl)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }
    }
}
