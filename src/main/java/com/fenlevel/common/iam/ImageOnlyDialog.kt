/*
 * Shows a Firebase image-only in-app message as a dialog holding a single image and a close
 * button. onViewCreated clears the dialog window's background, wires the two click listeners, and
 * starts a Glide load of the message image, with the loading color shown meanwhile.
 */
package com.fenlevel.common.iam

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.FragmentIamImageOnlyBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.util.viewBinding
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.ImageOnlyMessage

internal class ImageOnlyDialog(
    private val message: ImageOnlyMessage,
    callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val onImageClicked: () -> Unit
) : BaseDialog(R.layout.fragment_iam_image_only, callbacks) {

    private val binding: FragmentIamImageOnlyBinding by viewBinding(FragmentIamImageOnlyBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window background leaves only the layout visible around the image.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Close only dismisses; an image tap reports the click and runs onImageClicked, before dismissal.
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        binding.image.setOnClickListener {
            // The action is optional: with none, no click is reported, yet onImageClicked still
            // runs.
            message.action?.let { callbacks.messageClicked(it) }
            onImageClicked()
            dismiss()
        }

        // Loaded with no null check, unlike the card dialog's optional portrait image.
        Glide.with(binding.root)
            .load(message.imageData.imageUrl)
            .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
            .into(binding.image)
    }
}
