/*
 * Keeps a string of any length in SecurePreferences as numbered parts. The count stored under the
 * key itself marks the value as present and bounds the loops that read and remove the parts. A
 * single int, such as a user id, is stored under its key without splitting.
 */
package com.fenlevel.common.util

import android.content.Context
import de.adorsys.android.securestoragelibrary.SecurePreferences

/**
 * Secure storage of values longer than one secure entry takes (tokens): a long string is kept in
 * parts of [PART_LENGTH] characters under "<key>_<n>", with the number of parts under the key itself.
 */
object SecurePreferencesHelper {
    private const val PART_LENGTH = 200

    private fun partKey(key: String, index: Int) = "${key}_$index"

    fun containsLongStringValue(context: Context, key: String): Boolean =
        SecurePreferences.contains(context, key)

    fun getLongStringValue(context: Context, key: String): String? {
        val parts = SecurePreferences.getIntValue(context, key, -1)
        if (parts < 0) return null
        return (0 until parts).joinToString("") { SecurePreferences.getStringValue(context, partKey(key, it), "") ?: "" }
    }

    fun setLongStringValue(value: String, context: Context, key: String) {
        // Clears the old parts first, so a shorter value leaves none of an older, longer value
        // behind.
        removeLongStringValue(context, key)
        // A 450-character token gives parts of 200, 200 and 50 under key_0, key_1 and key_2, then
        // a count of 3.
        val parts = value.chunked(PART_LENGTH)
        parts.forEachIndexed { index, part -> SecurePreferences.setValue(context, partKey(key, index), part) }
        SecurePreferences.setValue(context, key, parts.size)
    }

    fun removeLongStringValue(context: Context, key: String) {
        val parts = SecurePreferences.getIntValue(context, key, 0)
        (0 until parts).forEach { SecurePreferences.removeValue(context, partKey(key, it)) }
        SecurePreferences.removeValue(context, key)
    }

    fun setUserIdValue(value: Int, key: String, context: Context) {
        SecurePreferences.setValue(context, key, value)
    }

    fun removeUserId(key: String, context: Context) {
        SecurePreferences.removeValue(context, key)
    }
}
