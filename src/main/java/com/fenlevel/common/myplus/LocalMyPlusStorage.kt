/*
 * Saves a loyalty card's MyPlusDetails between app runs and rebuilds them later. The email goes
 * through SecurePreferencesHelper, and every other field goes into one private SharedPreferences
 * file, with each of the two optional links kept as four string keys. storeDetails writes the
 * fields and then either stores or clears each link; loadStoredDetails reads everything back;
 * removeStoredDetails clears it all. Every edit ends in apply(), which commits to disk in the
 * background, while later reads in the same process already see the new values.
 */
package com.fenlevel.common.myplus

import android.content.Context
import com.fenlevel.common.R
import com.fenlevel.common.util.SecurePreferencesHelper
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.MyPlusDetailsPartialContent
import com.fenlevel.shared.plus.model.State

object LocalMyPlusStorage {
    /**
     * Every getSharedPreferences call here opens this one file name, so all keys below share one
     * file; renaming it leaves earlier stored data unreachable.
     */
    private const val SHARED_PREFS_KEY = "SharedPreferenceFileKey"
    private const val EMAIL_KEY = "SharedPreferenceFileKey.EMAIL_KEY"
    private const val CARD_ID_KEY = "SharedPreferenceFileKey.CARD_ID_KEY"
    private const val CARD_TYPE_KEY = "SharedPreferenceFileKey.CARD_TYPE_KEY"
    private const val BACKGROUND_COLOR_KEY = "SharedPreferenceFileKey.BACKGROUND_COLOR_KEY"
    private const val SECONDARY_COLOR_KEY = "SharedPreferenceFileKey.SECONDARY_COLOR_KEY"
    private const val BALANCE_KEY = "SharedPreferenceFileKey.BALANCE_KEY"
    private const val STAMPS_KEY = "SharedPreferenceFileKey.STAMPS_KEY"
    private const val STAMPS_UNAVAILABLE_KEY = "SharedPreferenceFileKey.STAMPS_UNAVAILABLE_KEY"
    private const val STATE_KEY = "SharedPreferenceFileKey.STATE_KEY"
    private const val OPEN_MESSAGE_LINE1_KEY = "SharedPreferenceFileKey.OPEN_MESSAGE_LINE1_KEY"
    private const val OPEN_MESSAGE_LINE2_KEY = "SharedPreferenceFileKey.OPEN_MESSAGE_LINE2_KEY"
    private const val CLOSED_MESSAGE_KEY = "SharedPreferenceFileKey.CLOSED_MESSAGE_KEY"

    private const val COMPLETE_REGISTRATION_WEBURL_KEY = "SharedPreferenceFileKey.COMPLETE_REGISTRATION_WEBURL_KEY"
    private const val COMPLETE_REGISTRATION_APPURL_KEY = "SharedPreferenceFileKey.COMPLETE_REGISTRATION_APPURL_KEY"
    private const val COMPLETE_REGISTRATION_TITLE_KEY = "SharedPreferenceFileKey.COMPLETE_REGISTRATION_TITLE_KEY"
    private const val COMPLETE_REGISTRATION_TEXT_KEY = "SharedPreferenceFileKey.COMPLETE_REGISTRATION_TEXT_KEY"

    /**
     * Rebuilds the complete-registration link from its four keys, and returns a Link only if a web
     * or app URL was stored. A missing appUrl becomes "", missing text falls back to the string
     * resource, and webUrl and title may stay null; with only a web URL stored, the result is
     * Link(webUrl, "", default text, null).
     */
    private fun loadCompleteRegistrationLink(context: Context): Link? {
        val sharedPref = context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)
        val webUrl = sharedPref.getString(COMPLETE_REGISTRATION_WEBURL_KEY, null)
        val appUrl = sharedPref.getString(COMPLETE_REGISTRATION_APPURL_KEY, null)
        val destinationTitle = sharedPref.getString(COMPLETE_REGISTRATION_TITLE_KEY, null)
        val text = sharedPref.getString(COMPLETE_REGISTRATION_TEXT_KEY, null)
        // Title or text alone is not enough: without either URL the link counts as absent.
        if ((webUrl != null) || (appUrl != null)) {
            return Link(webUrl, appUrl ?: "", text ?: context.getString(R.string.action_complete_registration), destinationTitle)
        }
        return null
    }

    private const val VALIDATE_REGISTRATION_WEBURL_KEY = "SharedPreferenceFileKey.VALIDATE_REGISTRATION_WEBURL_KEY"
    private const val VALIDATE_REGISTRATION_APPURL_KEY = "SharedPreferenceFileKey.VALIDATE_REGISTRATION_APPURL_KEY"
    private const val VALIDATE_REGISTRATION_TITLE_KEY = "SharedPreferenceFileKey.VALIDATE_REGISTRATION_TITLE_KEY"
    private const val VALIDATE_REGISTRATION_TEXT_KEY = "SharedPreferenceFileKey.VALIDATE_REGISTRATION_TEXT_KEY"

    /**
     * Same as the complete-registration loader but over the validate keys, with its own default
     * text resource.
     */
    private fun loadValidateRegistrationLink(context: Context): Link? {
        val sharedPref = context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)
        val webUrl = sharedPref.getString(VALIDATE_REGISTRATION_WEBURL_KEY, null)
        val appUrl = sharedPref.getString(VALIDATE_REGISTRATION_APPURL_KEY, null)
        val destinationTitle = sharedPref.getString(VALIDATE_REGISTRATION_TITLE_KEY, null)
        val text = sharedPref.getString(VALIDATE_REGISTRATION_TEXT_KEY, null)
        if ((webUrl != null) || (appUrl != null)) {
            return Link(webUrl, appUrl ?: "", text ?: context.getString(R.string.action_validate_registration), destinationTitle)
        }
        return null
    }

    /**
     * Putting null for a key removes it, so after this the check in loadCompleteRegistrationLink
     * finds no URL and returns null.
     */
    private fun removeCompleteRegistrationLink(context: Context) =
        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {
            putString(COMPLETE_REGISTRATION_APPURL_KEY, null)
            putString(COMPLETE_REGISTRATION_WEBURL_KEY, null)
            putString(COMPLETE_REGISTRATION_TITLE_KEY, null)
            putString(COMPLETE_REGISTRATION_TEXT_KEY, null)
            apply()
        }

    private fun removeValidateRegistrationLink(context: Context) =
        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {
            putString(VALIDATE_REGISTRATION_WEBURL_KEY, null)
            putString(VALIDATE_REGISTRATION_APPURL_KEY, null)
            putString(VALIDATE_REGISTRATION_TITLE_KEY, null)
            putString(VALIDATE_REGISTRATION_TEXT_KEY, null)
            apply()
        }

    /**
     * Null fields of the link are removed rather than saved. A link loaded with appUrl "" is
     * written back as "", which is non-null and so counts as present on the next load.
     */
    private fun storeCompleteRegistrationLink(context: Context, link: Link) =
        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {
            putString(COMPLETE_REGISTRATION_WEBURL_KEY, link.webUrl)
            putString(COMPLETE_REGISTRATION_APPURL_KEY, link.appUrl)
            putString(COMPLETE_REGISTRATION_TITLE_KEY, link.destinationTitle)
            putString(COMPLETE_REGISTRATION_TEXT_KEY, link.text)
            apply()
        }

    private fun storeValidateRegistrationLink(context: Context, link: Link) =
        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {
            putString(VALIDATE_REGISTRATION_WEBURL_KEY, link.webUrl)
            putString(VALIDATE_REGISTRATION_APPURL_KEY, link.appUrl)
            putString(VALIDATE_REGISTRATION_TITLE_KEY, link.destinationTitle)
            putString(VALIDATE_REGISTRATION_TEXT_KEY, link.text)
            apply()
        }

    /**
     * Returns null unless the email, card type, background colour and state are all stored, so a
     * partly written or partly cleared store reads as having no details. Both links are read
     * whatever the outcome.
     */
    internal fun loadStoredDetails(context: Context): MyPlusDetails? {
        val email = SecurePreferencesHelper.getLongStringValue(context, EMAIL_KEY)

        val sharedPref = context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)
        val cardId = sharedPref.getString(CARD_ID_KEY, null)
        val cardType = sharedPref.getString(CARD_TYPE_KEY, null)
        val backgroundColor = sharedPref.getString(BACKGROUND_COLOR_KEY, null)
        val secondaryColor = sharedPref.getString(SECONDARY_COLOR_KEY, null)
        val formattedBalance = sharedPref.getString(BALANCE_KEY, null)
        // A missing stamps key reads as 0f, and a missing stamps-unavailable flag reads as false.
        val stamps = sharedPref.getFloat(STAMPS_KEY, 0f)
        val stampsUnavailable = sharedPref.getBoolean(STAMPS_UNAVAILABLE_KEY, false)
        val state = sharedPref.getString(STATE_KEY, null)
        val openMessageLine1 = sharedPref.getString(OPEN_MESSAGE_LINE1_KEY, null)
        val openMessageLine2 = sharedPref.getString(OPEN_MESSAGE_LINE2_KEY, null)
        val closedMessage = sharedPref.getString(CLOSED_MESSAGE_KEY, null)

        val completeRegistrationLink = loadCompleteRegistrationLink(context)
        val validateRegistrationLink = loadValidateRegistrationLink(context)

        // State.valueOf throws IllegalArgumentException if the stored name matches no State
        // constant, so the state string must have been written from State.name.
        if ((email != null) && (cardType != null) && (backgroundColor != null) && (state != null)) {
            // secondaryColor falls back to a fixed hex colour when none is stored. partialContent
            // is created only when the flag is true, so a stored false comes back as null.
            return MyPlusDetails(
                email = email,
                cardId = cardId,
                cardType = cardType,
                backgroundColor = backgroundColor,
                secondaryColor = secondaryColor ?: "#78B055",
                stamps = stamps,
                formattedBalance = formattedBalance,
                state = State.valueOf(state),
                openMessageLine1 = openMessageLine1,
                openMessageLine2 = openMessageLine2,
                closedMessage = closedMessage,
                completeRegistrationLink = completeRegistrationLink,
                validateRegistrationLink = validateRegistrationLink,
                partialContent = if (stampsUnavailable) MyPlusDetailsPartialContent(true) else null
            )
        }

        return null
    }

    /**
     * After this runs, loadStoredDetails returns null, because the email and the other required
     * keys are gone. The links are cleared in two separate edits after the main one.
     */
    internal fun removeStoredDetails(context: Context) {
        SecurePreferencesHelper.removeLongStringValue(context, EMAIL_KEY)

        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {

            remove(CARD_ID_KEY)
            remove(CARD_TYPE_KEY)
            remove(BACKGROUND_COLOR_KEY)
            remove(SECONDARY_COLOR_KEY)
            remove(BALANCE_KEY)
            remove(STAMPS_KEY)
            remove(STAMPS_UNAVAILABLE_KEY)
            remove(STATE_KEY)
            remove(OPEN_MESSAGE_LINE1_KEY)
            remove(OPEN_MESSAGE_LINE2_KEY)
            remove(CLOSED_MESSAGE_KEY)
            apply()
        }

        removeCompleteRegistrationLink(context)
        removeValidateRegistrationLink(context)
    }

    /**
     * Writes the email to secure storage first and then every field in one edit. A null nullable
     * field is removed, not saved, so it loads back as null.
     */
    internal fun storeDetails(context: Context, myDetails: MyPlusDetails) {
        SecurePreferencesHelper.setLongStringValue(myDetails.email, context, EMAIL_KEY)

        with(context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit()) {
            with (myDetails) {
                putString(CARD_ID_KEY, cardId)
                putString(CARD_TYPE_KEY, cardType)
                putString(BACKGROUND_COLOR_KEY, backgroundColor)
                putString(SECONDARY_COLOR_KEY, secondaryColor)
                putString(BALANCE_KEY, formattedBalance)
                putFloat(STAMPS_KEY, stamps)
                // A null partialContent and a stampsUnavailable of false both store false. Reading
                // back gives null in both cases, so a partialContent holding false does not
                // round-trip.
                putBoolean(STAMPS_UNAVAILABLE_KEY, (partialContent?.stampsUnavailable == true))
                // Stored by enum name so that State.valueOf in loadStoredDetails can restore it.
                putString(STATE_KEY, state.name)
                putString(OPEN_MESSAGE_LINE1_KEY, openMessageLine1)
                putString(OPEN_MESSAGE_LINE2_KEY, openMessageLine2)
                putString(CLOSED_MESSAGE_KEY, closedMessage)
            }
            apply()
        }

        // When the new details have no link, the stored one is cleared so a link from an earlier
        // call does not linger.
        myDetails.completeRegistrationLink?.let { link ->
            storeCompleteRegistrationLink(context, link)
        } ?: run {
            removeCompleteRegistrationLink(context)
        }

        // The same store-or-clear rule applies to the validate-registration link.
        myDetails.validateRegistrationLink?.let { link ->
            storeValidateRegistrationLink(context, link)
        } ?: run {
            removeValidateRegistrationLink(context)
        }
    }
}
