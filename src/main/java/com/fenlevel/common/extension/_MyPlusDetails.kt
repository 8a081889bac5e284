/*
 * Maps loyalty account details to UI choices: registration checks, the registration link, the card
 * type, and the drawable or colour for that type. Most lookups branch on the type produced by
 * MyPlusCardType.fromCardType and treat null details like a standard card, so a screen without
 * loaded details still gets the standard look. Colour functions resolve through the given Context,
 * and the others return drawable resource ids.
 */
package com.fenlevel.common.extension

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.plus.model.MyPlusCardType
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.State

fun MyPlusDetails.hasPlusCard(): Boolean {
    // Card presence depends only on cardId, whatever the registration state is.
    return cardId != null
}

fun MyPlusDetails.getRegistrationLink(): Link? {
    // The when covers every State value, and completed registrations have no link. A new state
    // would need its own branch here.
    return when (state) {
        State.TO_REGISTER -> completeRegistrationLink
        State.TO_VALIDATE -> validateRegistrationLink
        State.COMPLETED -> null
    }
}

fun MyPlusDetails.hasCompletedRegistration(): Boolean {
    return (state == State.COMPLETED)
}

fun MyPlusDetails.hasNotCompletedRegistration(): Boolean {
    return (state != State.COMPLETED)
}

/**
 * How an unrecognised raw cardType maps is decided by fromCardType.
 */
fun MyPlusDetails.plusCardType(): MyPlusCardType {
    return MyPlusCardType.fromCardType(cardType)
}

fun getDisablablePlusLogo(details: MyPlusDetails?, isDisabled: Boolean): Int {
    // The disabled flag overrides the card type, so every card uses one disabled image.
    return if (isDisabled) {
        R.drawable.img_loyalty_logo_disabled
    } else {
        getPlusLogo(details)
    }
}

fun getFenlevelPlusLogo(details: MyPlusDetails?): Int {

    // details?.plusCardType() is null only when details is null, so the null branch means missing
    // details.
    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> R.drawable.img_loyalty_logo_full
        MyPlusCardType.STUDENT -> R.drawable.img_loyalty_logo_full_student
        MyPlusCardType.BOOKSELLER -> R.drawable.img_loyalty_logo_full_bookseller
    }
}

fun getPlusLogo(details: MyPlusDetails?): Int {

    // The compact counterpart of the full logo, with the same card-type mapping.
    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> R.drawable.img_loyalty_logo
        MyPlusCardType.STUDENT -> R.drawable.img_loyalty_logo_student
        MyPlusCardType.BOOKSELLER -> R.drawable.img_loyalty_logo_bookseller
    }
}

/**
 * Only the standard card gets an uppercased logo. Student and bookseller reuse the same images as
 * getFenlevelPlusLogo.
 */
fun getFenlevelPlusUppercaseLogo(details: MyPlusDetails?): Int {

    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> R.drawable.img_loyalty_logo_full_uppercased
        MyPlusCardType.STUDENT -> R.drawable.img_loyalty_logo_full_student
        MyPlusCardType.BOOKSELLER -> R.drawable.img_loyalty_logo_full_bookseller
    }
}

fun getFenlevelCardImage(details: MyPlusDetails?): Int {

    // Card artwork for each type, with the standard image as the fallback.
    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> R.drawable.img_loyalty_card
        MyPlusCardType.STUDENT -> R.drawable.img_loyalty_card_student
        MyPlusCardType.BOOKSELLER -> R.drawable.img_loyalty_card_bookseller
    }
}

fun getHighlightColor(details: MyPlusDetails?, context: Context): Int {

    // Gives exactly the default highlight colour for the card type.
    return getDefaultHighlightColor(details, context)
}

fun getBackgroundColor(details: MyPlusDetails?, context: Context): Int {

    // Gives exactly the default background colour for the card type.
    return getDefaultBackgroundColor(details, context)
}

fun getCtaBorderColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorButtonLoyaltyBorder)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorButtonLoyaltyStudentBorder)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorButtonLoyaltyBooksellerBorder)
    }
}

fun getLoyaltyStampIcon(details: MyPlusDetails?): Int {

    // Bookseller cards share the standard stamp, and only student cards have their own.
    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> R.drawable.img_loyalty_add_to_basket_stamp
        MyPlusCardType.STUDENT -> R.drawable.img_loyalty_add_to_basket_stamp_student
        MyPlusCardType.BOOKSELLER -> R.drawable.img_loyalty_add_to_basket_stamp
    }
}

fun getDefaultHighlightColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyNormal)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudent)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBookseller)
    }
}

fun getDefaultBackgroundColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyBackground)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudentBackground)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBooksellerBackground)
    }
}

fun getStockAvailabilityTickColor(details: MyPlusDetails?, content: Context): Int {

    // The content parameter is the Context that resolves the colour.
    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> content.getColor(R.color.colorStockOnlineAvailabilityLoyalty)
        MyPlusCardType.STUDENT -> content.getColor(R.color.colorStockOnlineAvailabilityStudent)
        MyPlusCardType.BOOKSELLER -> content.getColor(R.color.colorStockOnlineAvailabilityBookseller)
    }
}

fun getLoyaltyCardBackgroundFrontColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        // The front and back card backgrounds use separate colours for each type.
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyNormalCardBackgroundFront)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudentCardBackgroundFront)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBooksellerCardBackgroundFront)
    }
}

fun getLoyaltyCardBackgroundBackColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyNormalCardBackgroundBack)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudentCardBackgroundBack)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBooksellerCardBackgroundBack)
    }
}

fun getLoyaltyCardShadowFrontColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        // Standard and bookseller cards use one shadow colour on both faces. Only the student card
        // has separate front and back shadows.
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyNormalCardShadow)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudentCardShadowFront)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBooksellerCardShadow)
    }
}

fun getLoyaltyCardShadowBackColor(details: MyPlusDetails?, context: Context): Int {

    return when (details?.plusCardType()) {
        // Mirrors the front shadow except for the student card, which takes its back shade.
        MyPlusCardType.STANDARD, null -> context.getColor(R.color.colorLoyaltyNormalCardShadow)
        MyPlusCardType.STUDENT -> context.getColor(R.color.colorLoyaltyStudentCardShadowBack)
        MyPlusCardType.BOOKSELLER -> context.getColor(R.color.colorLoyaltyBooksellerCardShadow)
    }
}
