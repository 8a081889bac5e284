/*
 * Joins contributors into one comma-separated string, each written as a name or as a formatted
 * name-and-type text. It then walks the list and the string in step, finding each name's range by
 * searching for separators and type markers. The names of clickable contributors get a clickable
 * span, the link colour and bold.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.navigation.NavController
import com.fenlevel.common.R
import com.fenlevel.common.util.AuthorClickableSpan
import com.fenlevel.shared.book.model.Contributor

/**
 * joinToString's default separator is ", ", and the index searches below depend on it.
 */
fun List<Contributor>.asSpannableString(context: Context, navController: NavController): SpannableString =
    joinToString(transform = {
        it.type?.let { type ->
            context.getString(R.string.contributor, it.name, type)
        } ?: it.name
    }).let {
        val spannableString = SpannableString(it)

        // Names are joined with ", "; a contributor type, when present, starts with " ("
        var currentIndexOfSeparator = it.indexOf(", ", 0)
        var currentIndexOfMarker = it.indexOf(" (", 0)

        // startPos and both indices advance once per contributor, so each contributor maps to its
        // segment of the text in list order.
        var startPos = 0
        this.forEach { contributor ->
            if (contributor.isClickable) {
                // Without a " (" marker before the next ", ", the name ends at the next ", " or,
                // for the last name, at the end of the text.
                if (currentIndexOfMarker == -1 ||
                    (currentIndexOfSeparator != -1 && currentIndexOfSeparator < currentIndexOfMarker)
                ) {
                    currentIndexOfMarker = if (currentIndexOfSeparator != -1) {
                        currentIndexOfSeparator
                    } else {
                        it.length
                    }
                }
                // Example: in "Ann (Editor), Bob" the marker for Ann is at 3, so her span covers 0
                // to 3. startPos then becomes 12 + 2 = 14. Bob has no marker and no later
                // separator, so his span runs from 14 to the length, 17.
                spannableString.setSpan(
                    AuthorClickableSpan(contributor, navController),
                    startPos,
                    currentIndexOfMarker,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.colorLinkAuthor)), startPos, currentIndexOfMarker, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), startPos, currentIndexOfMarker, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // After the last contributor the separator index is -1, so startPos becomes 1, but no
            // later iteration reads it.
            startPos = currentIndexOfSeparator + 2
            currentIndexOfSeparator = it.indexOf(", ", startPos)
            currentIndexOfMarker = it.indexOf(" (", startPos)
        }
        spannableString
    }
