/*
 * Suspending source of the top-level categories and the sub-categories of one category.
 */
package com.fenlevel.shared.categories

import com.fenlevel.shared.categories.model.Categories

interface CategoriesDataSource {
    suspend fun getCategories(): Categories

    suspend fun getSubCategories(categoryId: Int): Categories
}
