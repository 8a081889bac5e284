/*
 * Declares the server's category calls, with and without a category id, each taking the anonymous
 * token and a user token that may be null.
 */
package com.fenlevel.shared.categories.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.categories.model.Categories

interface CategoriesRemote {
    suspend fun getCategories(anonymousToken: AnonymousToken, userToken: UserToken?): Categories

    suspend fun getSubCategories(categoryId: Int, anonymousToken: AnonymousToken, userToken: UserToken?): Categories
}
