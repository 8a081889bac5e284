/*
 * Turns a Book's data into display form: rating and review-count views, an ordered image list, a
 * contributor line and a localised publication date. Each helper stands alone and uses only the
 * book's fields and its arguments.
 */
package com.fenlevel.common.extension

import android.content.Context
import android.view.View
import android.widget.TextView
import com.fenlevel.common.R
import com.fenlevel.common.widget.RatingBar
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.book.model.Contributor
import com.fenlevel.shared.book.model.Images
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun Book.bindRatingDataToViews(
    ratingBar: RatingBar,
    textReviewCount: TextView,
    noReviewsDefaultText: CharSequence,
    pluralisedReviewCountText: (Int) -> CharSequence
) {
    // Only true hides both views; null behaves like false.
    if (hideReviewControls == true) {
        ratingBar.visibility = View.GONE
        textReviewCount.visibility = View.GONE
    } else {
        // A zero or negative count hides the stars but still shows text: the book's
        // noReviewsMessage if it has one, else the caller's default.
        if (reviewCount <= 0) {
            ratingBar.visibility = View.GONE
            textReviewCount.text = noReviewsMessage ?: noReviewsDefaultText
            textReviewCount.visibility = View.VISIBLE
        } else {
            ratingBar.rating = reviewStarRating
            ratingBar.visibility = View.VISIBLE
            textReviewCount.text = pluralisedReviewCountText(reviewCount)
            textReviewCount.visibility = View.VISIBLE
        }
    }
}

fun Book.gatherAllImages(): List<Images> {
    // The cover always comes first, followed by the supplementary images in their order.
    val imagesList = ArrayList<Images>().apply {
        add(bookCover)
    }
    for (image in supplementaryImages) {
        imagesList.add(image)
    }
    return imagesList
}

fun Book.getContributorsForDisplay(): String? {
    return if (contributors.isEmpty()) {
        null
    } else {
        contributors.joinToString(transform = Contributor::name)
    }
}

fun Book.publishedDateForDisplay(context: Context): String {
    return try {
        // Parses a fixed yyyy-MM-dd value and reformats it as dd/MM/yyyy inside the published_date
        // string, so 2020-03-07 becomes 07/03/2020. A null parse result is thrown as a
        // ParseException, so both failures return "".
        SimpleDateFormat("yyyy-MM-dd", Locale.UK)
            .parse(publicationDate)
            ?.let { parsedDate ->
                context.getString(R.string.published_date, SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parsedDate))
            } ?: throw ParseException("Unknown error", 0)
    } catch (e: ParseException) {
        ""
    }
}
