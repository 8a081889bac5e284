package com.fenlevel.shared.categories.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.categories.model.Categories;

import kotlin.coroutines.Continuation;

/**
 * Each call carries both tokens, and getCategories takes nothing else.
 */
public interface CategoriesRemote {
    Object getCategories(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Categories> $completion);

    Object getSubCategories(int categoryId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super Categories> $completion);
}
