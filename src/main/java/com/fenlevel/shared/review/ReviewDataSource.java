package com.fenlevel.shared.review;

import com.fenlevel.shared.review.model.PostReviewRequest;
import com.fenlevel.shared.review.model.ReviewPermissions;
import com.fenlevel.shared.review.model.ReviewResponse;
import com.fenlevel.shared.review.model.ReviewSort;

import gg.Unit;

import kg.Continuation;

/**
 * Only getReviews takes a product id; permissions and posting carry no product argument.
 */
public interface ReviewDataSource {
    Object getReviewPermissions(Continuation<? super ReviewPermissions> $completion);

    /**
     * page is given with no page size, so the page length comes from the implementation.
     */
    Object getReviews(String productId, int page, ReviewSort reviewSort, Continuation<? super ReviewResponse> $completion);

    Object postReview(PostReviewRequest review, Continuation<? super Unit> $completion);
}
