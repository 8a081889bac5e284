/*
 * Makes part of a TextView's text tappable, optionally shortening the text so an appended action
 * still fits a line limit. The trailing-action functions build a SpannableString through
 * applyAllSpans, which layers a ClickableActionSpan, the link typeface and appearance, then copies
 * the view's old spans up to where the appended text begins. The line-limited variants run inside
 * post so lineCount and layout are measured before being read. Wherever the text is replaced,
 * LinkMovementMethod is set first so the clickable spans receive taps.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import com.fenlevel.common.R
import com.fenlevel.common.util.ClickableActionSpan
import com.fenlevel.common.util.ClickableLinkSpan
import com.fenlevel.shared.model.Link

/**
 * Only the first occurrence of linkText becomes clickable, and it is expected to be present in the
 * current text.
 */
fun TextView.addAction(linkText: String, action: (context: Context) -> Unit) {
    val spanText = SpannableString(text)
    val linkStartIndex = text.indexOf(linkText)

    movementMethod = LinkMovementMethod.getInstance()
    text = spanText.applyClickableActionSpan(linkStartIndex, linkStartIndex + linkText.length, action)
}

fun TextView.addTrailActionNoLimit(
    trailSeparator: String,
    actionText: String,
    action: (context: Context) -> Unit
) {
    // Appends the separator and action regardless of length, so the view may wrap onto extra
    // lines.
    val fullText = text.toString() + trailSeparator + actionText
    // The action span runs from the appended actionText to the end of fullText.
    val linkStartIndex = fullText.lastIndexOf(actionText)
    val spanned = applyAllSpans(fullText, linkStartIndex, trailSeparator, actionText, action)

    movementMethod = LinkMovementMethod.getInstance()
    text = spanned
}

/**
 * Adds action text at the end of the text given a maximum amount on lines
 */
@Suppress("NestedBlockDepth")
fun TextView.addTrailingAction(
    maxLines: Int,
    trailSeparator: String,
    actionText: String,
    action: (context: Context) -> Unit
) {
    post {
        if (lineCount > maxLines) {
            // Offset just past the last visible character of line maxLines - 1 (zero-based), the
            // upper bound on how many original characters can be kept.
            val charCount = layout.getLineVisibleEnd(maxLines - 1)
            val trailingText = trailSeparator + actionText

            var finalSpanned: SpannableString? = null
            var min = 0
            var max = charCount
            // Binary search over prefix length: each candidate is trimmed, gets the trailing text
            // appended and is measured with a StaticLayout at the view's width. Example with
            // charCount 80: 40 fits so min becomes 41, then 60 overflows so max becomes 59, until
            // the longest fitting prefix remains.
            while (min <= max) {
                val currentTest = (min + max) / 2
                val testText = text.subSequence(0, currentTest).toString().trim() + trailingText
                val linkStartIndex = testText.lastIndexOf(actionText)

                if (linkStartIndex == -1) {
                    max = currentTest - 1
                    continue
                }

                // Kept so an overflowing candidate can be discarded; finalSpanned thus holds the
                // latest fitting candidate, which is also the longest.
                val previousSpanned = finalSpanned
                val spanned = applyAllSpans(testText, linkStartIndex, trailSeparator, actionText, action)

                finalSpanned = spanned

                val modifiedLines =
                    createStaticLayout(spanned, layout.width).lineCount

                if (modifiedLines <= maxLines) {
                    min = currentTest + 1
                } else {
                    max = currentTest - 1
                    // Too many lines: fall back to the last text that fitted
                    finalSpanned = previousSpanned
                }
            }

            // Stays null only if no candidate fit, and then the text is left unchanged.
            if (finalSpanned != null) {
                movementMethod = LinkMovementMethod.getInstance()
                text = finalSpanned
            }
        }
    }
}

fun TextView.addTrailingTextLink(
    maxLines: Int,
    trailSeparator: String,
    actionText: String,
    link: Link
) {
    post {
        if (lineCount > maxLines) {
            // Reserves the separator and the action, each plus one character, from the last
            // visible offset, without re-measuring. Example: visible end 100, separator 3 and
            // action 4 give 100 - 4 - 5 = 91 kept characters.
            val maxCharsAllowed =
                layout.getLineVisibleEnd(maxLines - 1) - (trailSeparator.length + 1) - (actionText.length + 1)
            val trailingText = trailSeparator + actionText
            val allText = (text.subSequence(startIndex = 0, endIndex = maxCharsAllowed)).toString() + trailingText
            // The link span starts at the appended actionText.
            val actionStartIndex = allText.lastIndexOf(actionText)
            // Only a ClickableLinkSpan is applied here: no link appearance and no spans copied
            // from the old text.
            val spanned = SpannableString(allText)

            spanned.setSpan(
                ClickableLinkSpan(link),
                actionStartIndex,
                allText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            movementMethod = LinkMovementMethod.getInstance()
            text = spanned
        }
    }
}

/**
 * Applies three layers of spans in order:
 * - Clickable span with listener
 * - Font/appearance spans for clickable styling
 * - Old spans copied from the current text
 */
private fun TextView.applyAllSpans(
    fullText: String,
    linkStartIndex: Int,
    trailSeparator: String,
    actionText: String,
    action: (context: Context) -> Unit
) =
    SpannableString(fullText)
        .applyClickableActionSpan(linkStartIndex, fullText.length, action)
        .applyTextAppearanceSpans(this, linkStartIndex, fullText.length)
        .applyOldSpans(this, fullText, trailSeparator, actionText)

private fun SpannableString.applyClickableActionSpan(
    start: Int,
    end: Int,
    action: (context: Context) -> Unit
): SpannableString {
    setSpan(ClickableActionSpan(action), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply the link typeface and text appearance to SpannableString between given indices.
 */
private fun SpannableString.applyTextAppearanceSpans(view: TextView, start: Int, end: Int): SpannableString {
    // The font family name comes from a string resource and is resolved by Typeface.create in
    // normal style.
    val typeface = Typeface.create(view.context.getString(R.string.font_name_for_text_link), Typeface.NORMAL)
    setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(
        TextAppearanceSpan(
            view.context,
            R.style.Widget_Brand_Text_Small_Clickable
        ),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return this
}

/**
 * Copy original spans from TextView to our new SpannableString.
 * Spans are cut off before the trailing separator and action text.
 */
private fun SpannableString.applyOldSpans(
    view: TextView,
    linkText: String,
    trailSeparator: String,
    actionText: String
): SpannableString {
    (view.text as? Spannable)?.let { original ->
        original.getSpans(0, view.text.length, Any::class.java).forEach { span ->
            val spanStart = original.getSpanStart(span)
            val spanEnd = original.getSpanEnd(span)
            val flags = original.getSpanFlags(span)

            // Spans starting at or past the new text's length cannot be placed and are dropped.
            if (spanStart >= linkText.length) return@forEach

            // End of the kept body text. Example: fullText of 50 with a 3-character separator and
            // 7-character action gives 40, so a span 35..45 becomes 35..40.
            val maxAppliedEnd = linkText.length - (trailSeparator.length + actionText.length)

            val newEnd = if (spanEnd >= maxAppliedEnd) maxAppliedEnd else spanEnd

            // Clamping can leave an empty or reversed range, such as 42..48 turning into 42..40,
            // which is skipped.
            if (newEnd > spanStart) {
                setSpan(span, spanStart, newEnd, flags)
            }
        }
    }
    return this
}

@Suppress("DEPRECATION")
private fun TextView.createStaticLayout(spanned: Spanned, staticLayoutBoxWidth: Int): StaticLayout {
    // Copies the view's paint, alignment, line spacing and font padding so the line count matches
    // the TextView's own layout; reading layout.alignment needs the view already laid out.
    return StaticLayout.Builder.obtain(spanned, 0, spanned.length, paint, staticLayoutBoxWidth)
        .setAlignment(layout.alignment)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setIncludePad(includeFontPadding)
        .build()
}
