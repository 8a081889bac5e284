/*
 * Renders the registered-member state of a loyalty bottom sheet from a MyPlusDetails. It fills in
 * the balance or logo, the stamps-away text or closed message, a two-sided card with barcode and
 * ten stamp slots, registration prompts and a pulsing ring. All behaviour sits in the companion
 * object, and bind is the entry point: it binds the sheet view, fans out to the private section
 * binders, and wires the turn buttons to flipCard. Two companion flags are shared state. The
 * caller sets isBottomSheetFirstExpanded before bind; setupPlusDrawers copies it into
 * isFrontCardShowing, and flipCard toggles that flag on each tap. On API 29 and above
 * animateCardFlip animates the flip, and below that the sides just swap visibility.
 */
package com.fenlevel.common.myplus

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.navigation.NavController

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.fenlevel.common.R
import com.fenlevel.common.databinding.MyplusRegisteredBinding
import com.fenlevel.common.extension.dpToPx
import com.fenlevel.common.extension.getBackgroundColor
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.getHighlightColor
import com.fenlevel.common.extension.getLoyaltyCardBackgroundBackColor
import com.fenlevel.common.extension.getLoyaltyCardBackgroundFrontColor
import com.fenlevel.common.extension.getLoyaltyCardShadowBackColor
import com.fenlevel.common.extension.getLoyaltyCardShadowFrontColor
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.getQuantityString
import com.fenlevel.common.extension.getRegistrationLink
import com.fenlevel.common.extension.resources
import com.fenlevel.common.extension.getFenlevelPlusUppercaseLogo
import com.fenlevel.common.extension.hasNotCompletedRegistration
import com.fenlevel.common.extension.isAccessibilityFeedbackEnabled
import com.fenlevel.common.extension.plusCardType
import com.fenlevel.common.util.FaqLinkHelper
import com.fenlevel.common.util.overrideClickAccessibilityLabel
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.common.util.span.LoyaltySpanHelper
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.plus.model.MyPlusCardType
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.State

import kotlin.math.ceil

import com.google.zxing.MultiFormatWriter

/**
 * ViewHolder for the registered user state of My Plus - handles rendering and layout based
 * on a loaded [MyPlusDetails].
 */
class LoggedInViewHolder private constructor() {

    /**
     * Holds all behaviour and state; the constructor is private and nothing here calls it, so the
     * two flags below are shared by every bind in the process.
     */
    companion object {
        /**
         * Duration in milliseconds of each half of a flip, so a full flip (rotate away, then
         * rotate in) takes 300 + 300 = 600 ms.
         */
        private const val ANIMATION_DURATION = 300L
        /**
         * Both cards shrink to half size at the edge-on point of the flip and grow back to
         * FINAL_CARD_ANIMATION_SCALE.
         */
        private const val INITIAL_CARD_ANIMATION_SCALE = 0.5f
        private const val FINAL_CARD_ANIMATION_SCALE = 1.0f
        /**
         * Y-rotation in degrees at which a card is edge-on; the outgoing card turns to one sign
         * and the incoming card starts from the opposite sign, so the motion reads as one
         * continuous turn.
         */
        private const val FLIP_FORWARD = 90.0f
        private const val FLIP_BACKWARD = -90.0f
        /**
         * Elevations in dp, converted with dpToPx; cards are flat (0) while rotating and raised to
         * 10 once the incoming card settles.
         */
        private const val NO_CARD_ELEVATION = 0
        private const val CARD_ELEVATION = 10
        /**
         * Card id characters are grouped in fours for display, e.g. 123456789 shows as "1234  5678
         * 9" with two spaces between groups.
         */
        private const val DISPLAY_CHUNK_SIZE = 4
        /**
         * Corner radius and stroke width in dp for the card background drawables built by
         * createCardDrawable.
         */
        private const val CARD_CORNER_RADIUS = 20
        private const val CARD_STROKE = 2
        /**
         * Pixels subtracted from the balance text size to size the inline logo, e.g. a 48 px
         * balance text gives a 38 px logo.
         */
        private const val LOGO_TEXT_REDUCTION_SCALER = 10

        /**
         * Set by the caller before bind: true shows the front drawer first and false shows the
         * back. flipCard also reads it to choose which card's size sets the flip pivot.
         */
        var isBottomSheetFirstExpanded = false
        /**
         * Names the side currently shown or being flipped to; it is reset from
         * isBottomSheetFirstExpanded on every bind and toggled by flipCard before it animates.
         */
        private var isFrontCardShowing = false

        /**
         * Binds the registered layout on bottomSheet and fills every section from plusDetails.
         * Calling it again rebinds the same views: click listeners are replaced rather than
         * stacked, and the visible card side is reset.
         */
        fun bind(
            bottomSheet: View,
            plusDetails: MyPlusDetails,
            navController: NavController,
            completeRegisterClickListener: (Link?) -> Unit
        ) {
            // Each bind creates a fresh binding; the listeners and accessibility actions set below
            // capture it, so flips and announcements act on this bound view tree.
            val binding = MyplusRegisteredBinding.bind(bottomSheet)
            bindBalanceSection(plusDetails, binding)
            bindStampsAwaySection(plusDetails, binding)

            // Only visibility is decided here; the button text and listener for this group come
            // from bindIncompleteRegistration at the end of bind.
            binding.groupRegistrationNotCompleted.isVisible = plusDetails.hasNotCompletedRegistration()

            val backgroundColor = getBackgroundColor(plusDetails, binding.context)
            binding.constraintMyplusRegistered.setBackgroundColor(backgroundColor)

            val plusLogo: Int = getPlusLogo(plusDetails)

            // The balance title carries the plus logo as an inline span whose size is derived from
            // textBalance's current text size minus LOGO_TEXT_REDUCTION_SCALER.
            binding.textTitleBalance.text =
                LoyaltySpanHelper().getSpannableStringWithLogo(
                    binding.context.getString(R.string.myplus_balance),
                    plusLogo,
                    AppCompatResources.getDrawable(binding.context, plusLogo),
                    binding.textBalance.textSize.toInt() - LOGO_TEXT_REDUCTION_SCALER
                )

            // Sets the visible side, the flip listeners, the logos and both card backgrounds; the
            // colours are resolved from plusDetails and passed in.
            setupPlusDrawers(
                binding,
                plusDetails.plusCardType(),
                getLoyaltyCardBackgroundFrontColor(plusDetails, binding.context),
                getLoyaltyCardBackgroundBackColor(plusDetails, binding.context),
                getLoyaltyCardShadowFrontColor(plusDetails, binding.context),
                getLoyaltyCardShadowBackColor(plusDetails, binding.context)
            )

            when {
                plusDetails.openMessageLine2?.isNotEmpty() == true -> {
                    binding.textOpenMessage1.text = plusDetails.openMessageLine1
                    binding.textOpenMessage1.visibility = View.VISIBLE
                    binding.textOpenMessage2.text = plusDetails.openMessageLine2
                    binding.textOpenMessage2.visibility = View.VISIBLE
                }
                plusDetails.openMessageLine1?.isNotEmpty() == true -> {
                    binding.textOpenMessage1.text = ""
                    binding.textOpenMessage1.visibility = View.VISIBLE
                    binding.textOpenMessage2.text = plusDetails.openMessageLine1
                    binding.textOpenMessage2.visibility = View.VISIBLE
                }
                else -> {
                    binding.textOpenMessage1.visibility = View.GONE
                    binding.textOpenMessage2.visibility = View.GONE
                }
            }

            // Each content description joins the side label with the update-time string; the
            // back's label uses stamps rounded up, so 3.2 stamps is announced as 4.
            binding.plusDrawerFront.constraintPlusDrawerFront.contentDescription =
                binding.context.getString(R.string.content_desc_loyalty_card_front) +
                    binding.context.getString(R.string.myplus_update_time)

            binding.plusDrawerBack.constraintPlusDrawerBack.contentDescription =
                binding.context.getString(R.string.content_desc_loyalty_card_back, ceil(plusDetails.stamps).toInt()) +
                    binding.context.getString(R.string.myplus_update_time)

            // With accessibility feedback on, activating either card surface performs a click on
            // that side's own turn button, which routes to flipCard.
            if (binding.context.isAccessibilityFeedbackEnabled()) {
                binding.plusDrawerFront.constraintPlusDrawerFront.overrideClickAccessibilityLabel(
                    R.string.action_flip_card
                ) {
                    binding.plusDrawerFront.buttonTurnToFront.performClick()
                }

                binding.plusDrawerBack.constraintPlusDrawerBack.overrideClickAccessibilityLabel(
                    R.string.action_flip_card
                ) {
                    binding.plusDrawerBack.buttonTurnToBack.performClick()
                }
            }

            // A null cardId gives a null barcodeNumber, which clears the text. The announce action
            // is attached only for non-blank numbers, and its lambda returns true to mark the
            // action handled.
            val barcodeNumber = plusDetails.cardId?.chunked(DISPLAY_CHUNK_SIZE)?.joinToString("  ")
            binding.plusDrawerFront.textBarcodeNumber.text = barcodeNumber
            if (barcodeNumber != null && barcodeNumber.isNotBlank()) {
                binding.plusDrawerFront.textBarcodeNumber.overrideClickAccessibilityLabel(R.string.action_announce) {
                    binding.plusDrawerFront.textBarcodeNumber.announceForAccessibility(barcodeNumber)
                    true
                }
            }

            // The barcode is encoded from the raw cardId, not the spaced display string; with no
            // cardId the image view is left untouched.
            plusDetails.cardId?.let {
                val width: Int =
                    binding.context.resources.getDimensionPixelSize(R.dimen.width_barcode)
                val height: Int =
                    binding.context.resources.getDimensionPixelSize(R.dimen.height_barcode)
                binding.plusDrawerFront.imageBarcode.setImageBitmap(
                    createBarcodeBitmap(
                        it,
                        binding.context.getColor(R.color.black),
                        binding.context.getColor(R.color.colorLoyaltyCardBarcodeStrip),
                        width,
                        height
                    )
                )
            }

            // Missing partialContent counts as stamps being available.
            val stampsUnavailable = plusDetails.partialContent?.stampsUnavailable == true
            // Ten slots match the ten stamp views and the ten-stamp card in bindStampsAwaySection.
            // Each slot gets a full, half or empty drawable, chosen from the exact and rounded-up
            // counts, and is loaded with Glide.
            for (i in 1..10) {
                val stampImage = getStampImage(
                    i,
                    plusDetails.stamps,
                    ceil(plusDetails.stamps).toInt(),
                    stampsUnavailable,
                    plusDetails.plusCardType() == MyPlusCardType.STUDENT
                )
                val stampView = getStampView(binding, i)
                Glide.with(binding.root).load(stampImage).into(stampView)
            }

            // Uses the same stampsUnavailable flag as the stamp slots, so the footer text and the
            // slots agree.
            setUpTextUpdateTime(stampsUnavailable, binding)

            binding.buttonLearnMore.setOnClickListener {
                navController.safeNavigate(
                    FaqLinkHelper(
                        context = binding.context
                    ).faqLink
                )
            }
            binding.buttonLearnMore.setTextUnderlineForBrand()

            // Exactly one registration branch runs per bind; both set the ring visibility, so it
            // is always decided here.
            if (plusDetails.hasNotCompletedRegistration()) {
                bindIncompleteRegistration(binding, plusDetails, completeRegisterClickListener)
            } else {
                bindRegistrationCompleted(binding, plusDetails)
            }
        }

        /**
         * A null or empty formatted balance hides the balance group and loads the uppercase plus
         * logo in its place. Otherwise the balance text shows and the logo is hidden.
         */
        private fun bindBalanceSection(details: MyPlusDetails, binding: MyplusRegisteredBinding) {
            if (details.formattedBalance.isNullOrEmpty()) {
                binding.groupBalance.isVisible = false
                Glide.with(binding.root).load(getFenlevelPlusUppercaseLogo(details))
                    .into(binding.imageFenlevelPlusLogo)
                binding.imageFenlevelPlusLogo.isVisible = true
            } else {
                binding.textBalance.text = details.formattedBalance
                binding.groupBalance.isVisible = true
                binding.imageFenlevelPlusLogo.isVisible = false
            }
        }

        /**
         * Only the COMPLETED state shows stamp progress; any other state hides both stamp groups
         * and shows closedMessage instead.
         */
        private fun bindStampsAwaySection(details: MyPlusDetails, binding: MyplusRegisteredBinding) {
            if (details.state == State.COMPLETED) {
                val hideStampDetails = details.partialContent?.stampsUnavailable ?: false

                // When stamps are unavailable the stamp icon stays visible but the count text is
                // hidden.
                if (hideStampDetails) {
                    binding.groupStampsText.isVisible = false
                    binding.groupStampsIcon.isVisible = true
                    binding.textClosedMessage.isVisible = false
                } else {
                    // a full card holds ten stamps
                    val stampsAway = 10.0f - details.stamps
                    // A whole remainder uses the integer plural, e.g. 10 - 7 = 3 picks the
                    // whole-stamps string for 3. A fractional one such as 10 - 6.5 = 3.5 leaves
                    // 0.5 after % 1 and uses the fractional plural with the float value.
                    val stampsAwayMessage = if (stampsAway % 1 == 0f) {
                        binding.resources.getQuantityString(
                            R.plurals.myplus_whole_stamps_away,
                            stampsAway.toInt(),
                            stampsAway.toInt()
                        )
                    } else {
                        binding.resources.getQuantityString(
                            R.plurals.myplus_fractional_stamps_away,
                            stampsAway
                        )
                    }

                    binding.textStampsAway.text = stampsAwayMessage
                    binding.groupStampsText.isVisible = true
                    binding.groupStampsIcon.isVisible = true
                    binding.textClosedMessage.isVisible = false
                }
            } else {
                binding.groupStampsText.isVisible = false
                binding.groupStampsIcon.isVisible = false
                binding.textClosedMessage.text = details.closedMessage
                binding.textClosedMessage.isVisible = true
            }
        }

        /**
         * Shows the email and a registration button, and hides both rings while registration is
         * pending.
         */
        private fun bindIncompleteRegistration(
            binding: MyplusRegisteredBinding,
            details: MyPlusDetails,
            completeRegisterClickListener: (Link?) -> Unit
        ) {
            binding.textEmail.text = details.email

            val link = details.getRegistrationLink()

            binding.imageRing.isVisible = false
            binding.imageInnerRing.isVisible = false
            // The button text prefers the link's own text. With no link or no text it falls back
            // by state: TO_REGISTER gets the complete wording and any other state gets the
            // validate wording.
            val buttonText = link?.text
                ?: if (details.state == State.TO_REGISTER) {
                    binding.context.getString(R.string.action_complete_registration)
                } else {
                    binding.context.getString(R.string.action_validate_registration)
                }
            binding.buttonCompleteRegistration.text = buttonText
            // The listener passes on the link as resolved above, which may be null; the caller's
            // lambda receives it unchanged.
            binding.buttonCompleteRegistration.setOnClickListener {
                completeRegisterClickListener(link)
            }
        }

        /**
         * Shows and tints the ring, sets the stamp icon for the card type and starts the pulse
         * animation; every call starts a new pulse sequence.
         */
        private fun bindRegistrationCompleted(binding: MyplusRegisteredBinding, details: MyPlusDetails) {
            binding.imageRing.isVisible = true
            binding.imageInnerRing.isVisible = true

            val plusLogo: Int = getPlusLogo(details)

            binding.textTitleBalance.text =
                LoyaltySpanHelper().getSpannableStringWithLogo(
                    binding.context.getString(R.string.myplus_balance),
                    plusLogo,
                    AppCompatResources.getDrawable(binding.context, plusLogo),
                    binding.textBalance.textSize.toInt() - LOGO_TEXT_REDUCTION_SCALER
                )

            val stampDrawable = if (details.plusCardType() == MyPlusCardType.STUDENT) {
                AppCompatResources.getDrawable(binding.context, R.drawable.img_loyalty_stamp_student)
            } else {
                AppCompatResources.getDrawable(binding.context, R.drawable.img_loyalty_stamp)
            }
            binding.imageRingStamp.setImageDrawable(stampDrawable)
            // The ring is tinted with the member's highlight colour through ImageViewCompat, so
            // the tint also applies on older API levels.
            ImageViewCompat.setImageTintList(
                binding.imageRing,
                ColorStateList.valueOf(getHighlightColor(details, binding.context))
            )
            binding.imageRing.initPulsePlusAnimation()
        }

        /**
         * Called from both turn buttons and from the accessibility actions. Both cards pivot about
         * the centre of the side shown first at bind (front if isBottomSheetFirstExpanded, else
         * back), e.g. a 300 x 180 px card pivots at (150, 90). Width and height are 0 before
         * layout, so the pivot is only meaningful once the cards are laid out.
         */
        fun flipCard(binding: MyplusRegisteredBinding) {
            val centerX = if (isBottomSheetFirstExpanded) {
                binding.plusDrawerFront.root.width / 2.0f
            } else {
                binding.plusDrawerBack.root.width / 2.0f
            }
            val centerY = if (isBottomSheetFirstExpanded) {
                binding.plusDrawerFront.root.height / 2.0f
            } else {
                binding.plusDrawerBack.root.height / 2.0f
            }
            binding.plusDrawerBack.root.pivotX = centerX
            binding.plusDrawerBack.root.pivotY = centerY
            binding.plusDrawerFront.root.pivotX = centerX
            binding.plusDrawerFront.root.pivotY = centerY

            // The flag is toggled before the direction is chosen, so from here on it names the
            // side being flipped to.
            isFrontCardShowing = !isFrontCardShowing

            if (isFrontCardShowing) {
                // From API 29 (Q) the flip is animated; older versions swap the visibility of the
                // two drawers at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The outgoing side is passed as nativeCard and the incoming side as
                    // myPlusCard; here the back goes out and the front comes in.
                    val nativeCard = binding.plusDrawerBack.root
                    val myPlusCard = binding.plusDrawerFront.root
                    animateCardFlip(
                        nativeCard,
                        myPlusCard,
                        binding.context.dpToPx(NO_CARD_ELEVATION).toFloat(),
                        binding.context.dpToPx(CARD_ELEVATION).toFloat()
                    )
                } else {
                    binding.plusDrawerBack.root.visibility = View.GONE
                    binding.plusDrawerFront.root.visibility = View.VISIBLE
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Reverse direction: the front goes out and the back comes in.
                    val nativeCard = binding.plusDrawerFront.root
                    val myPlusCard = binding.plusDrawerBack.root
                    animateCardFlip(
                        nativeCard,
                        myPlusCard,
                        binding.context.dpToPx(NO_CARD_ELEVATION).toFloat(),
                        binding.context.dpToPx(CARD_ELEVATION).toFloat()
                    )
                } else {
                    binding.plusDrawerBack.root.visibility = View.VISIBLE
                    binding.plusDrawerFront.root.visibility = View.GONE
                }
            }
        }

        /**
         * Plays a pulsing ring: a repeated 800 ms scale-and-fade pulse, then one 800 ms settle
         * pulse that leaves the view at 1.2x scale and full opacity.
         */
        private fun ImageView.initPulsePlusAnimation() {
            // Scale keyframes run 1.0 at the start, 1.5 at 80% of the cycle, then 1.5 for a pulse
            // or 1.2 for the settle at the end.
            fun scalePVH(isRevert: Boolean): Array<PropertyValuesHolder> {
                val start = Keyframe.ofFloat(0.0f, 1.0f)
                val peak = Keyframe.ofFloat(0.8f, 1.5f)
                val end = Keyframe.ofFloat(1.0f, if (isRevert) 1.2f else 1.5f)
                return arrayOf(
                    PropertyValuesHolder.ofKeyframe(View.SCALE_X, start, peak, end),
                    PropertyValuesHolder.ofKeyframe(View.SCALE_Y, start, peak, end)
                )
            }

            // Alpha fades in from 0 to 1 over the first 20%, holds until 80%, then goes to keyTwo.
            // A keyTwo of 0 makes each pulse vanish, and 1 leaves the settled ring visible.
            fun alphaPVH(keyTwo: Float): PropertyValuesHolder {
                val ph = PropertyValuesHolder.ofKeyframe(
                    View.ALPHA,
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.2f, 1.0f),
                    Keyframe.ofFloat(0.8f, 1.0f),
                    Keyframe.ofFloat(1.0f, keyTwo)
                )

                return ph
            }

            // Works out to 4 repeats: 5 coerced to at least 1 is 5, minus 1 is 4, and coerced to
            // at least 0 stays 4, so each pulse animator plays 5 times.
            val pulseCount = (5L.toInt().coerceAtLeast(1) - 1).coerceAtLeast(0)

            val set = AnimatorSet()
            // AnimatorSet.setDuration sets each child's duration, so each pulse cycle is 800 ms,
            // and with 4 repeats the first set runs 5 x 800 = 4000 ms.
            set.duration = 800

            var p = ObjectAnimator.ofPropertyValuesHolder(this, *scalePVH(false))
            p.repeatMode = ValueAnimator.RESTART
            p.repeatCount = pulseCount
            p.interpolator = LinearInterpolator()
            var o = ObjectAnimator.ofPropertyValuesHolder(
                this, alphaPVH(0.0f)
            )
            o.repeatMode = ValueAnimator.RESTART
            o.repeatCount = pulseCount
            o.interpolator = LinearInterpolator()
            // Scale and alpha run together with identical timing, so their keyframes line up.
            set.playTogether(p, o)

            val revertSet = AnimatorSet()
            revertSet.duration = 800
            // The vars are reused for the settle animators, which have no repeat count and so run
            // once.
            p = ObjectAnimator.ofPropertyValuesHolder(this, *scalePVH(true))
            p.interpolator = LinearInterpolator()
            o = ObjectAnimator.ofPropertyValuesHolder(
                this, alphaPVH(1.0f)
            )
            o.interpolator = LinearInterpolator()
            revertSet.playTogether(p, o)

            val sequence = AnimatorSet()
            // playSequentially starts the settle set only after the pulse set has ended, repeats
            // included.
            sequence.playSequentially(set, revertSet)
            sequence.start()
        }

        /**
         * Runs a two-stage flip. The outgoing card rotates edge-on and shrinks to 0.5; its end
         * action hides it, shows the incoming card preset to the opposite edge-on angle and 0.5
         * scale, and animates that to 0 degrees and full size. Elevation stays at cardElevation
         * while moving and becomes endingElevation once the incoming card settles. When flipping
         * to the front, the outgoing card turns from 0 to 90 and the incoming card from -90 to 0.
         */
        private fun animateCardFlip(nativeCard: CardView, myPlusCard: CardView, cardElevation: Float, endingElevation: Float) {
            val firstRotationValueNativeCard = if (isFrontCardShowing) {
                FLIP_FORWARD
            } else {
                FLIP_BACKWARD
            }
            val secondRotationValueMyPlusCard = if (isFrontCardShowing) FLIP_BACKWARD else FLIP_FORWARD

            // rotate away the card currently showing, then rotate in the other one
            val nativeCardAnimation = ViewCompat.animate(nativeCard)
                .withStartAction {
                    setCardElevation(nativeCard, cardElevation)
                }
                .rotationY(firstRotationValueNativeCard)
                .setDuration(ANIMATION_DURATION)
                .scaleX(INITIAL_CARD_ANIMATION_SCALE)
                .scaleY(INITIAL_CARD_ANIMATION_SCALE)
                .withEndAction {
                    nativeCard.visibility = View.GONE
                    myPlusCard.visibility = View.VISIBLE
                    // The incoming card still holds the scale and rotation it was left at when it
                    // last rotated away, so these are reset before it animates.
                    myPlusCard.scaleX = INITIAL_CARD_ANIMATION_SCALE
                    myPlusCard.scaleY = INITIAL_CARD_ANIMATION_SCALE
                    myPlusCard.rotationY = secondRotationValueMyPlusCard
                    // This second animation is never started explicitly; a ViewPropertyAnimator
                    // starts by itself on the next frame, while the first one is started below.
                    ViewCompat.animate(myPlusCard)
                        .withStartAction {
                            setCardElevation(myPlusCard, cardElevation)
                        }
                        .rotationY(0.0f)
                        .setDuration(ANIMATION_DURATION)
                        .scaleX(FINAL_CARD_ANIMATION_SCALE)
                        .scaleY(FINAL_CARD_ANIMATION_SCALE)
                        .withEndAction {
                            setCardElevation(myPlusCard, endingElevation)
                        }
                        .setInterpolator(AccelerateDecelerateInterpolator())
                }
            nativeCardAnimation.start()
        }

        private fun setCardElevation(card: CardView, elevation: Float) {
            card.cardElevation = elevation
        }

        /**
         * Maps slots 1 to 9 to their views; 10 and any other number go to imageStamp10.
         */
        private fun getStampView(binding: MyplusRegisteredBinding, stampNum: Int): ImageView {
            return when (stampNum) {
                1 -> binding.plusDrawerBack.imageStamp1
                2 -> binding.plusDrawerBack.imageStamp2
                3 -> binding.plusDrawerBack.imageStamp3
                4 -> binding.plusDrawerBack.imageStamp4
                5 -> binding.plusDrawerBack.imageStamp5
                6 -> binding.plusDrawerBack.imageStamp6
                7 -> binding.plusDrawerBack.imageStamp7
                8 -> binding.plusDrawerBack.imageStamp8
                9 -> binding.plusDrawerBack.imageStamp9
                else -> binding.plusDrawerBack.imageStamp10
            }
        }

        /**
         * Chooses one slot's drawable. Hidden stamps show empty in every slot. Otherwise a slot is
         * full when the exact count reaches it and half when only the rounded-up count does, e.g.
         * with 3.5 stamps slots 1-3 are full, slot 4 is half and 5-10 are empty. Student cards use
         * the student variants.
         */
        private fun getStampImage(stamp: Int, currentStamps: Float, currentStampsRounded: Int, hideStamps: Boolean, isStudentCard: Boolean): Int {
            if (hideStamps) return R.drawable.img_loyalty_stamp_empty_cream

            return when {
                (currentStamps >= stamp) -> {
                    if (isStudentCard) {
                        R.drawable.img_loyalty_stamp_student
                    } else {
                        R.drawable.img_loyalty_stamp
                    }
                }
                (currentStampsRounded >= stamp) -> {
                    if (isStudentCard) {
                        R.drawable.img_loyalty_stamp_half_student
                    } else {
                        R.drawable.img_loyalty_stamp_half
                    }
                }
                else -> R.drawable.img_loyalty_stamp_empty_cream
            }
        }

        /**
         * Encodes the string as CODE_128 with ZXing into a bit matrix at the requested size, then
         * paints set bits barcodeColor and unset bits backgroundColor.
         */
        private fun createBarcodeBitmap(barcode: String, @ColorInt barcodeColor: Int, @ColorInt backgroundColor: Int, barcodeWidth: Int, barcodeHeight: Int): Bitmap {
            val bitMatrix = MultiFormatWriter().encode(
                barcode,
                BarcodeFormat.CODE_128,
                barcodeWidth,
                barcodeHeight
            )

            // The bitmap is sized from the matrix that ZXing returns, not from the requested width
            // and height.
            val width: Int = bitMatrix.width
            val height: Int = bitMatrix.height

            // The buffer is row-major: pixel (x, y) sits at y * width + x, e.g. (5, 2) in a
            // 300-wide matrix is index 605, which matches the stride passed to setPixels.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y))
                        barcodeColor
                    else
                        backgroundColor
                }
            }
            val barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            barcodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            return barcodeBitmap
        }

        /**
         * Resets the visible side from isBottomSheetFirstExpanded and keeps isFrontCardShowing in
         * step with it. It then sets the flip listeners, the logo for the card type on both sides,
         * and the two card backgrounds.
         */
        private fun setupPlusDrawers(
            binding: MyplusRegisteredBinding,
            plusCardType: MyPlusCardType,
            @ColorInt backgroundColorFront: Int,
            @ColorInt backgroundColorBack: Int,
            @ColorInt strokeColorFront: Int,
            @ColorInt strokeColorBack: Int
        ) {
            // ensure front or back card is visible depending on the initial state of the bottom sheet
            binding.plusDrawerBack.root.isVisible = !isBottomSheetFirstExpanded
            binding.plusDrawerFront.root.isVisible = isBottomSheetFirstExpanded
            isFrontCardShowing = isBottomSheetFirstExpanded

            // Both turn buttons call flipCard, which takes its direction from isFrontCardShowing,
            // so neither button is tied to one direction.
            binding.plusDrawerBack.buttonTurnToBack.setOnClickListener {
                flipCard(binding)
            }
            binding.plusDrawerFront.buttonTurnToFront.setOnClickListener {
                flipCard(binding)
            }

            // Student and bookseller cards have their own logo, and every other type uses the
            // default; the same drawable instance is set on both sides.
            val loyaltyCardLogoDrawable: Drawable? = when (plusCardType) {
                MyPlusCardType.STUDENT -> {
                    AppCompatResources.getDrawable(binding.context, R.drawable.img_loyalty_logo_full_card_logo_student)
                }
                MyPlusCardType.BOOKSELLER -> {
                    AppCompatResources.getDrawable(binding.context, R.drawable.img_loyalty_logo_full_card_logo_bookseller)
                }
                else -> {
                    AppCompatResources.getDrawable(binding.context, R.drawable.img_loyalty_logo_full_card_logo)
                }
            }
            binding.plusDrawerFront.imageLoyaltyLogo.setImageDrawable(loyaltyCardLogoDrawable)
            binding.plusDrawerBack.imageLoyaltyLogo.setImageDrawable(loyaltyCardLogoDrawable)

            // Front colours go to cardPlusDrawerFront inside the back drawer binding, and back
            // colours to cardPlusDrawerBack inside the front drawer binding; stroke and radius are
            // converted from dp to px.
            binding.plusDrawerBack.cardPlusDrawerFront.background = createCardDrawable(
                backgroundColorFront,
                strokeColorFront,
                binding.context.dpToPx(CARD_STROKE),
                binding.context.dpToPx(CARD_CORNER_RADIUS).toFloat()
            )

            binding.plusDrawerFront.cardPlusDrawerBack.background = createCardDrawable(
                backgroundColorBack,
                strokeColorBack,
                binding.context.dpToPx(CARD_STROKE),
                binding.context.dpToPx(CARD_CORNER_RADIUS).toFloat()
            )
        }

        /**
         * Builds a rounded rectangle with a solid fill and a stroke border; strokeWidth and
         * cornerRadius are in px.
         */
        private fun createCardDrawable(
            @ColorInt backgroundColor: Int,
            @ColorInt strokeColor: Int,
            strokeWidth: Int,
            cornerRadius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(backgroundColor)
                setStroke(strokeWidth, strokeColor)
                this.cornerRadius = cornerRadius
            }
        }

        /**
         * Sets the footer of both drawers: the stamps-unavailable message in the error colour, or
         * otherwise the update-time string in the dark text colour, applied identically to front
         * and back.
         */
        private fun setUpTextUpdateTime(stampsUnavailable: Boolean, binding: MyplusRegisteredBinding) {
            val text = if (stampsUnavailable) {
                binding.resources.getText(R.string.myplus_stamps_unavailable)
            } else {
                binding.resources.getText(R.string.myplus_update_time)
            }

            val color = if (stampsUnavailable) {
                binding.resources.getColor(R.color.colorError, null)
            } else {
                binding.resources.getColor(R.color.colorTextDark, null)
            }

            binding.plusDrawerFront.textUpdateTime.text = text
            binding.plusDrawerFront.textUpdateTime.setTextColor(color)
            binding.plusDrawerBack.textUpdateTime.text = text
            binding.plusDrawerBack.textUpdateTime.setTextColor(color)
        }
    }
}
