package com.fenlevel.shared.review

import com.fenlevel.shared.review.model.PostReviewRequest
import com.fenlevel.shared.review.model.ReviewPermissions
import com.fenlevel.shared.review.model.ReviewResponse
import com.fenlevel.shared.review.model.ReviewSort

/**
 * Only getReviews takes a product id; permissions and posting carry no product argument.
 */
interface ReviewDataSource {
    suspend fun getReviewPermissions(): ReviewPermissions

    /**
     * pageNumber is given with no page size, so the page length comes from the implementation.
     */
    suspend fun getReviews(isbn: String, pageNumber: Int, reviewSort: ReviewSort?): ReviewResponse

    suspend fun postReview(postReviewRequest: PostReviewRequest)
}
