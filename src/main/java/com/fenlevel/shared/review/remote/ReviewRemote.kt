/*
 * Token-taking counterpart of ReviewDataSource, and each call takes a different set of tokens.
 */
package com.fenlevel.shared.review.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.review.model.PostReviewRequest
import com.fenlevel.shared.review.model.ReviewPermissions
import com.fenlevel.shared.review.model.ReviewResponse
import com.fenlevel.shared.review.model.ReviewSort

interface ReviewRemote {
    /**
     * Takes only a nullable UserToken, with no AnonymousToken.
     */
    suspend fun getReviewPermissions(token: UserToken?): ReviewPermissions

    /**
     * Only getReviews needs an AnonymousToken, which is named authToken here.
     */
    suspend fun getReviews(isbn: String, pageNumber: Int, reviewSort: ReviewSort?, authToken: AnonymousToken, userToken: UserToken?): ReviewResponse

    /**
     * Both the request and the UserToken may be null.
     */
    suspend fun postReview(postReviewRequest: PostReviewRequest?, userToken: UserToken?)
}
