package com.fenlevel.shared.categories;

import com.fenlevel.shared.categories.model.Categories;

import kotlin.coroutines.Continuation;

public interface CategoriesDataSource {
    Object getCategories(Continuation<? super Categories> $completion);

    /**
     * The remote names this parameter categoryId.
     */
    Object getSubCategories(int parentCategoryId, Continuation<? super Categories> $completion);
}
