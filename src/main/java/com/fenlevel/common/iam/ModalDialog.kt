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
import j9.r_2
import x9.j_2

/**
 * Shows a j_2 message. A primary click calls callbacks.a, then onButtonClicked, then dismisses.
 */
internal class ModalDialog(
    private val message: j_2,
    callbacks: r_2,
    private val onButtonClicked: () -> Unit,
) : BaseDialog(R.layout.fragment_iam_modal, callbacks) {

    private val binding by viewBinding(FragmentIamModalBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window leaves the message colour, set on binding.constraint, as the only
        // visible background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.constraint.setBackgroundColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.g(),
                android.R.color.transparent
            )
        )

        binding.textTitle.text = message.i().c()
        binding.textTitle.setTextColor(
            ColorUtils.parseColorSafely(
                binding.root.context,
                message.i().b(),
                android.R.color.primary_text_light
            )
        )

        message.h()?.let {
            binding.textBody.text = it.c()
            binding.textBody.setTextColor(
                ColorUtils.parseColorSafely(
                    binding.root.context,
                    it.b(),
                    android.R.color.primary_text_light
                )
            )
        } ?: run {
            binding.textBody.visibility = View.GONE
        }

        // The primary button is hidden when message.f() is null. Its text may be null if any link
        // in the chain is null.
        message.f()?.let {

            binding.buttonPrimary.text = it.c()?.c()?.c()
            binding.buttonPrimary.setOnClickListener {
                message.f()?.let {
                    callbacks.a(it)
                }
                onButtonClicked.invoke()
                dismiss()
            }
        } ?: run {
            binding.buttonPrimary.visibility = View.GONE
        }

        // The close button is reported as a CLICK dismissal, unlike the banner's AUTO timeout.
        binding.buttonClose.setOnClickListener {
            callbacks.b(r_2.a_2.CLICK)
            dismiss()
        }

        // With no image value the image view is hidden. Otherwise a loading colour fills it until
        // Glide finishes.
        if (message.c()?.b() != null) {
            Glide.with(binding.root)
                .asDrawable()
                .load(message.c()?.b())
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        } else {
            binding.image.visibility = View.GONE
        }
    }
}
