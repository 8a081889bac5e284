/*
 * Gets review permissions and paged reviews, and posts reviews, through a ReviewRemote. Each call
 * takes its tokens from the AuthenticationDataSource and wraps the remote call in onMainThread.
 * The repository is also a CoroutineScope over the injected context.
 */
package com.fenlevel.shared.review

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.review.model.PostReviewRequest
import com.fenlevel.shared.review.model.ReviewPermissions
import com.fenlevel.shared.review.model.ReviewResponse
import com.fenlevel.shared.review.model.ReviewSort
import com.fenlevel.shared.review.remote.ReviewRemote
import com.fenlevel.shared.review.remote.ReviewRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Tokens are read inside each wrapped block, so a request uses whatever tokens the data source
 * holds when that block runs.
 */
class ReviewRepository(
    override val coroutineContext: CoroutineContext,
    private val remote: ReviewRemote = ReviewRemoteImpl(),
    private val authenticationDataSource: AuthenticationDataSource,
) : ReviewDataSource, CoroutineScope {

    override suspend fun getReviewPermissions(): ReviewPermissions {
        return onMainThread {
            remote.getReviewPermissions(authenticationDataSource.getCurrentUserToken())
        }
    }

    /**
     * A null reviewSort is passed through unchanged. The request carries both the anonymous token
     * and the user token.
     */
    override suspend fun getReviews(isbn: String, pageNumber: Int, reviewSort: ReviewSort?): ReviewResponse {
        return onMainThread {
            remote.getReviews(
                isbn = isbn,
                pageNumber = pageNumber,
                reviewSort = reviewSort,
                authToken = authenticationDataSource.getCurrentAnonymousToken(),
                userToken = authenticationDataSource.getCurrentUserToken()
            )
        }
    }

    /**
     * Returns Unit, so any result from the remote call is discarded.
     */
    override suspend fun postReview(postReviewRequest: PostReviewRequest) {
        onMainThread {
            remote.postReview(
                postReviewRequest = postReviewRequest,
                userToken = authenticationDataSource.getCurrentUserToken()
            )
        }
    }
}
