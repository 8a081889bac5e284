package com.fenlevel.shared.review.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.review.model.PostReviewRequest;
import com.fenlevel.shared.review.model.ReviewPermissions;
import com.fenlevel.shared.review.model.ReviewResponse;
import com.fenlevel.shared.review.model.ReviewSort;

import gg.Unit;

import kg.Continuation;

public interface ReviewRemote {
    /**
     * Only a UserToken is taken here and in postReview. getReviews takes an AnonymousToken as
     * well.
     */
    Object getReviewPermissions(UserToken userToken, Continuation<? super ReviewPermissions> $completion);

    Object getReviews(String productId, int page, ReviewSort reviewSort, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ReviewResponse> $completion);

    /**
     * Returns Unit, so a successful post gives back no review data.
     */
    Object postReview(PostReviewRequest review, UserToken userToken, Continuation<? super Unit> $completion);
}
