package com.fenlevel.common.util

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Utility object for safely parsing hex color strings with fallback support.
 *
 * This utility provides two methods:
 * - [parseColorSafely] with a color resource ID for Context-based applications
 * - [parseColorSafely] with a direct color integer for custom fallback scenarios
 *
 * ## Usage Examples
 *
 * ### With Context (Activity/Fragment)
 * ```kotlin
 * import androidx.core.content.ContextCompat
 *
 * // In Activity/Fragment
 * val backgroundColor = parseColorSafely(
 *     context,
 *     layout.backgroundColor,
 *     ColorUtils.FallbackColorRes.WHITE
 * )
 * view.setBackgroundColor(backgroundColor)
 * ```
 *
 * ### Without Context (Adapters/ViewHolders or standalone functions)
 * ```kotlin
 * // In RecyclerView Adapter or ViewHolder
 * val textColor = parseColorSafely(
 *     layout.textColor,
 *     ContextCompat.getColor(context, ColorUtils.FallbackColorRes.SECONDARY_TEXT)
 * )
 * textView.setTextColor(textColor)
 *
 * // Custom fallback color
 * val errorColor = parseColorSafely("#INVALID", Color.RED)
 * // Returns Color.RED since hex is invalid
 * ```
 *
 * ## Fallback Color Resources
 *
 * Use [ColorUtils.FallbackColorRes] constants for context-based fallbacks:
 * - `WHITE` - android.R.color.white
 * - `BLACK` - android.R.color.black (for dark backgrounds)
 * - `SECONDARY_TEXT` - android.R.color.secondary_text_light (for secondary text)
 * - `PRIMARY_TEXT` - android.R.color.primary_text_light (for primary text)
 * - `TRANSPARENT` - android.R.color.transparent (for transparent fallbacks)
 */
object ColorUtils {
    /**
     * Common Android color resource IDs for use as fallback colors.
     * Use these with [ContextCompat.getColor] to get actual color values.
     */
    object FallbackColorRes {
        /**
         * These are resource IDs, not ARGB values. Resolve them with ContextCompat.getColor before
         * using them where a color int is expected.
         */
        const val WHITE = android.R.color.white
        const val BLACK = android.R.color.black
        const val TRANSPARENT = android.R.color.transparent
        const val SECONDARY_TEXT = android.R.color.secondary_text_light
        const val PRIMARY_TEXT = android.R.color.primary_text_light
    }

    /**
     * Constants for hex color parsing logic and validation.
     */
    private object HexConstants {
        const val HASH_PREFIX = "#"
        /**
         * Lengths count hex digits after the hash. "#FF0000" is 7 characters long but has a
         * 6-digit color part.
         */
        const val HEX_RGB_LENGTH = 3
        const val HEX_RRGGBB_LENGTH = 6
        const val HEX_AARRGGBB_LENGTH = 8
        const val LOG_TAG = "ColorUtils"
        const val COLOR_NULL_MESSAGE = "Color string is null or blank, using fallback"
    }

    /**
     * Validates if a hex color string is in a valid format.
     *
     * Valid formats:
     * - #RGB (3 hex digits)
     * - #RRGGBB (6 hex digits)
     * - #AARRGGBB (8 hex digits)
     *
     * @param hex the hex color string to validate
     * @return true if the hex string is in a valid format, false otherwise
     */
    private fun isValidHexColor(hex: String): Boolean {
        // Both parseColorSafely overloads prepend the hash first, so for them this check always
        // passes.
        if (!hex.startsWith(HexConstants.HASH_PREFIX)) return false

        // Only one leading hash is dropped. In "##FF000" the second hash stays in the 6-character
        // part and fails the digit check.
        val colorPart = hex.substring(1)
        // Length is checked before content, so "#12345" is rejected without scanning any digits.
        return when (colorPart.length) {
            HexConstants.HEX_RGB_LENGTH -> colorPart.all { it.isValidHexChar() }
            HexConstants.HEX_RRGGBB_LENGTH -> colorPart.all { it.isValidHexChar() }
            HexConstants.HEX_AARRGGBB_LENGTH -> colorPart.all { it.isValidHexChar() }
            else -> false
        }
    }

    /**
     * Color.parseColor reads only the 6- and 8-digit forms, so "#RGB" becomes "#RRGGBB" first.
     */
    private fun String.expandShorthand(): String =
        if (length == HexConstants.HEX_RGB_LENGTH + 1) {
            HexConstants.HASH_PREFIX + substring(1).map { "$it$it" }.joinToString("")
        } else {
            this
        }

    /**
     * Checks if a character is a valid hexadecimal digit (0-9, A-F, a-f).
     */
    private fun Char.isValidHexChar(): Boolean =
        this.isDigit() || this.lowercaseChar() in 'a'..'f'

    /**
     * Safely parses a hex color string into an integer color, using a color resource as fallback.
     *
     * @param context the Android Context for accessing resources
     * @param colorString the hex color string to parse (e.g., "#FF0000")
     * @param fallbackColorRes color resource ID to use if parsing fails
     * @return the parsed color as an integer
     */
    fun parseColorSafely(
        context: Context,
        colorString: String?,
        fallbackColorRes: Int,
    ): Int =
        when {
            // Whitespace-only input such as "  " counts as missing. This branch also smart-casts
            // colorString to non-null for the else branch.
            colorString.isNullOrBlank() -> {
                Log.w(HexConstants.LOG_TAG, HexConstants.COLOR_NULL_MESSAGE)
                ContextCompat.getColor(context, fallbackColorRes)
            }
            else -> {
                try {
                    // The hash is optional: "FF0000" and "#FF0000" both become "#FF0000". Input
                    // that already starts with it gets no second hash.
                    val colorWithHash =
                        if (colorString.startsWith(HexConstants.HASH_PREFIX)) {
                            colorString
                        } else {
                            HexConstants.HASH_PREFIX + colorString
                        }

                    // Malformed input is caught here with its own log message, so only what
                    // Color.parseColor still rejects reaches the catch.
                    if (!isValidHexColor(colorWithHash)) {
                        Log.w(
                            HexConstants.LOG_TAG,
                            "Invalid hex color format: $colorString, using fallback",
                        )
                        // This returns from the whole function, so the try expression yields no
                        // value on this path.
                        return ContextCompat.getColor(context, fallbackColorRes)
                    }

                    Color.parseColor(colorWithHash.expandShorthand())
                } catch (e: IllegalArgumentException) {
                    Log.w(HexConstants.LOG_TAG, "Failed to parse color: $colorString, using fallback", e)
                    ContextCompat.getColor(context, fallbackColorRes)
                }
            }
        }

    /**
     * Safely parses a hex color string into an integer color, with a direct fallback color value.
     *
     * @param colorString the hex color string to parse (e.g., "#FF0000")
     * @param fallbackColor the color integer value to use if parsing fails
     * @return the parsed color as an integer, or fallbackColor if parsing fails
     */
    fun parseColorSafely(
        colorString: String?,
        fallbackColor: Int,
    ): Int =
        when {
            // The rules are the same as the Context overload, but the fallback is already a color
            // int. Passing a FallbackColorRes id here would be used as a color.
            colorString.isNullOrBlank() -> {
                Log.w(HexConstants.LOG_TAG, HexConstants.COLOR_NULL_MESSAGE)
                fallbackColor
            }
            else -> {
                try {
                    val colorWithHash =
                        if (colorString.startsWith(HexConstants.HASH_PREFIX)) {
                            colorString
                        } else {
                            HexConstants.HASH_PREFIX + colorString
                        }

                    if (!isValidHexColor(colorWithHash)) {
                        Log.w(
                            HexConstants.LOG_TAG,
                            "Invalid hex color format: $colorString, using fallback",
                        )
                        return fallbackColor
                    }

                    Color.parseColor(colorWithHash.expandShorthand())
                } catch (e: IllegalArgumentException) {
                    Log.w(HexConstants.LOG_TAG, "Failed to parse color: $colorString, using fallback", e)
                    fallbackColor
                }
            }
        }
}
