/*
 * Shows a Firebase in-app card message as a dialog fragment, using the layout and display
 * callbacks handed to BaseDialog. Once the view exists, onViewCreated copies the message's colors,
 * texts, buttons and portrait image into the view binding. It hides any view whose optional part
 * of the message is absent. A button click reports its action through the display callbacks, then
 * dismisses the dialog; only the primary button also runs the caller's onPrimaryButtonClicked
 * first.
 */
package com.fenlevel.common.iam

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamCardBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.common.util.viewBinding
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage

internal class CardDialog(
    private val message: CardMessage,
    callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val onPrimaryButtonClicked: () -> Unit
) : BaseDialog(R.layout.fragment_iam_card, callbacks) {

    private val binding: FragmentIamCardBinding by viewBinding(FragmentIamCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(ColorUtils.parseColorSafely(binding.root.context, message.backgroundHexColor, android.R.color.transparent))
        binding.textTitle.text = message.title.text
        binding.textTitle.setTextColor(ColorUtils.parseColorSafely(binding.root.context, message.title.hexColor, android.R.color.primary_text_light))

        // Inside the check, body is still read through safe calls, because a null test does not
        // smart-cast a property of the library class.
        if (message.body != null){
            binding.textBody.text = message.body?.text
            binding.textBody.setTextColor(ColorUtils.parseColorSafely(binding.root.context, message.body?.hexColor, android.R.color.primary_text_light))
        } else {
            binding.textBody.visibility = View.GONE
        }

        // If the button or its text is missing, this sets null, which leaves the button with empty
        // text.
        binding.buttonPrimary.text = message.primaryAction.button?.text?.text
        binding.buttonPrimary.setOnClickListener {
            callbacks.messageClicked(message.primaryAction)

            onPrimaryButtonClicked()
            dismiss()
        }

        // Copied to a local so the null check smart-casts it and the listener captures that same
        // non-null action.
        val secondaryAction = message.secondaryAction
        if (secondaryAction != null){
            // Visibility is set in both branches, so the result does not depend on the layout's
            // default.
            binding.buttonSecondary.visibility = View.VISIBLE
            binding.buttonSecondary.text = secondaryAction.button?.text?.text
            binding.buttonSecondary.setOnClickListener {
                callbacks.messageClicked(secondaryAction)
                dismiss()
            }
        } else {
            binding.buttonSecondary.visibility = View.GONE
        }

        // Without an image URL the image view is hidden; otherwise Glide shows the loading color
        // until the image arrives.
        if (message.portraitImageData?.imageUrl != null){
            Glide.with(binding.root)
                .load(message.portraitImageData?.imageUrl)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }
    }
}
