/*
 * Renders one flash badge, an icon plus text, in a RecyclerView, from either an API Flash or an
 * in-app LocalFlash. The Flash path loads the icon with Glide, may insert a loyalty logo span into
 * the text, adjusts the text margins, and draws a bordered background whose colours come from
 * FlashStyle.parseOrDefault. The LocalFlash path uses resource colours and a tinted icon instead.
 * Because holders are recycled, each path undoes what the other may have left: the Glide request,
 * the image colour filter and the background.
 */
package com.fenlevel.common.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlevel.common.R
import com.fenlevel.common.databinding.ItemFlashBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.util.ColorUtils
import com.fenlevel.common.util.span.LoyaltySpanHelper
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.book.model.Flash

class FlashViewHolder(
        private val binding: ItemFlashBinding,
        private val spanHelper: LoyaltySpanHelper = LoyaltySpanHelper()
) :
        RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * These margins are in dp and are converted to pixels with dpToPx before use.
         */
        const val NO_MARGIN = 0
        const val HALF_TEXT_VIEW_MARGIN = 2
        const val TEXT_VIEW_MARGIN = 4
        fun inflateAndCreate(
                root: ViewGroup,
                attachToRoot: Boolean = false,
                inflater: LayoutInflater = LayoutInflater.from(root.context)
        ): FlashViewHolder {
            val binding = ItemFlashBinding.inflate(inflater, root, attachToRoot)
            return FlashViewHolder(binding)
        }
    }

    /**
     * When the span helper reports an asset for this text, left and top shrink to 2 dp while right
     * and bottom stay at 4 dp. Otherwise all four sides are 4 dp. Writing the params back to the
     * view is what applies the change.
     */
    private fun setTextViewMargins(text: String) {
        val textLayoutParams = binding.text.layoutParams as ViewGroup.MarginLayoutParams
        val margins = binding.context.dpToPx(TEXT_VIEW_MARGIN)

        if (spanHelper.doesAssetExists(text)) {
            textLayoutParams.setMargins(
                    binding.context.dpToPx(
                            HALF_TEXT_VIEW_MARGIN
                    ),
                    binding.context.dpToPx(
                            HALF_TEXT_VIEW_MARGIN
                    ),
                    binding.context.dpToPx(
                            TEXT_VIEW_MARGIN
                    ),
                    binding.context.dpToPx(
                            TEXT_VIEW_MARGIN
                    ))
        } else {
            textLayoutParams.setMargins(
                    margins,
                    margins,
                    margins,
                    margins
            )
        }

        binding.text.layoutParams = textLayoutParams
    }

    fun bind(
            flash: Flash,
            @ColorInt borderColor: Int,
            @ColorInt backgroundColor: Int,
            @DrawableRes logoRes: Int
    ) {
        // The loading colour fills the image until Glide delivers the icon.
        Glide.with(binding.root)
                .load(flash.icon.url)
                .placeholder(ColorDrawable(binding.context.getColor(R.color.colorLoading)))
                .into(binding.image)
        binding.image.contentDescription = flash.icon.altText

        // A branded title takes priority over the plain title, and its text gets the logo drawable
        // inserted at the current text size in pixels. Either way, the margins are recomputed from
        // the text actually shown.
        flash.loyaltyBrandedTitle?.let {
            binding.text.text = spanHelper.getSpannableStringWithLogo(
                    it.text,
                    logoRes,
                    ContextCompat.getDrawable(
                            binding.context,
                            logoRes
                    ),
                    binding.text.textSize.toInt()
            )
            setTextViewMargins(it.text)
        } ?: run {
            binding.text.text = flash.title
            setTextViewMargins(flash.title)
        }
        // The text is read back after it is set, so a screen reader announces what is displayed.
        binding.root.contentDescription = binding.text.text

        val style = FlashStyle.parseOrDefault(
                binding.context,
                flash.backgroundColour,
                flash.textColour,
                flash.borderColour,
                borderColor,
                backgroundColor,
                flash.flashStyleType
        )

        // Draws a 1 dp rectangle stroke in the border colour. The fill is set only when the style
        // has a background, so the default style leaves the drawable without a fill.
        with(
                GradientDrawable()
        ) {
            shape = GradientDrawable.RECTANGLE
            style.backgroundColour?.let { setColor(it) }
            setStroke(
                    binding.context.dpToPx(
                            style.borderWidthDp
                    ),
                    style.borderColour
            )
            binding.root.background = this
        }

        binding.text.setTextColor(style.textColour)
        // Clears any tint that bind(LocalFlash) left on a recycled holder.
        binding.image.colorFilter = null
    }

    fun bind(flash: LocalFlash) {
        // Cancels any pending Glide load from an earlier Flash bind, so it cannot overwrite the
        // local icon when it finishes.
        Glide.with(binding.root).clear(binding.image)
        binding.image.setImageDrawable(
                ContextCompat.getDrawable(
                        binding.context,
                        flash.icon
                )
        )
        binding.text.text = flash.title
        binding.root.contentDescription = binding.text.text
        // Replaces any GradientDrawable that a Flash bind set with a plain colour.
        binding.root.setBackgroundColor(binding.context.getColor(flash.background))
        binding.text.setTextColor(binding.context.getColor(flash.textColor))
        binding.image.setColorFilter(binding.context.getColor(flash.iconColor))
    }

    /**
     * Holds the resolved colours for one flash; a null backgroundColour means no fill. Every style
     * draws a 1 dp border.
     */
    private data class FlashStyle(
            val backgroundColour: Int?,
            val textColour: Int,
            val borderColour: Int,
    ) {
        val borderWidthDp: Int = 1

        companion object {
            /**
             * Default to material light. Conditionally parse flash colours. Flash colours are
             * not guaranteed to be present in API responses.
             */
            fun createDefault(context: Context): FlashStyle =
                FlashStyle(
                    null,
                    context.getColor(R.color.colorTextLight),
                    context.getColor(R.color.colorAccentLight)
                )

            /**
             * LOYALTY_BRANDED flashes ignore the background and border hex values, use the colours
             * the caller passed, and parse only the text colour. Other flashes parse each
             * non-empty hex value and fall back to the material-light default for missing ones, so
             * a null backgroundHex gives no fill. The three-argument parses receive a context and
             * an android.R.color resource id, while the two-argument parses receive a colour int.
             */
            fun parseOrDefault(
                context: Context,
                backgroundHex: String?,
                textHex: String?,
                borderHex: String?,
                @ColorInt borderColor: Int,
                @ColorInt bgColor: Int,
                optionalFlashStyle: Flash.FlashStyleType
            ): FlashStyle {
                val default = createDefault(context)
                return try {
                    if (optionalFlashStyle == Flash.FlashStyleType.LOYALTY_BRANDED) {
                            FlashStyle(
                                bgColor,
                                if (!textHex.isNullOrEmpty()) ColorUtils.parseColorSafely(
                                    context,
                                    textHex,
                                    android.R.color.primary_text_light
                                ) else default.textColour,
                                borderColor
                            )
                    } else {
                            FlashStyle(
                                if (!backgroundHex.isNullOrEmpty()) ColorUtils.parseColorSafely(
                                    context,
                                    backgroundHex,
                                    android.R.color.transparent
                                ) else default.backgroundColour,
                                if (!textHex.isNullOrEmpty()) ColorUtils.parseColorSafely(
                                    textHex,
                                    default.textColour
                                ) else default.textColour,
                                if (!borderHex.isNullOrEmpty()) ColorUtils.parseColorSafely(
                                    borderHex,
                                    default.borderColour
                                ) else default.borderColour
                            )
                    }
                } catch (e: IllegalArgumentException) {
                    this.trackException(e)
                    default
                }
            }
        }
    }
}
