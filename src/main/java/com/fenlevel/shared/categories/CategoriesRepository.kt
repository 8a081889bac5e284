/*
 * Fetches categories and subcategories from a CategoriesRemote, passing it the anonymous and user
 * tokens that the authentication data source holds at the time of each call.
 */
package com.fenlevel.shared.categories

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.categories.model.Categories
import com.fenlevel.shared.categories.remote.CategoriesRemote
import com.fenlevel.shared.categories.remote.CategoriesRemoteImpl
import com.fenlevel.shared.util.onMainThread
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The remote defaults to CategoriesRemoteImpl, and another CategoriesRemote can be passed in its
 * place; the class is its own CoroutineScope on the given context.
 */
class CategoriesRepository(
    override val coroutineContext: CoroutineContext,
    private val authenticationDataSource: AuthenticationDataSource,
    private val remote: CategoriesRemote = CategoriesRemoteImpl()
) : CategoriesDataSource, CoroutineScope {
    /**
     * Both tokens are read inside the block given to onMainThread, so each call uses the tokens
     * current when the block runs, not when the repository was built.
     */
    override suspend fun getCategories(): Categories = onMainThread {
        remote.getCategories(
            authenticationDataSource.currentAnonymousToken,
            authenticationDataSource.currentUserToken
        )
    }

    /**
     * Named arguments keep the category id and the two tokens from being passed in the wrong
     * places.
     */
    override suspend fun getSubCategories(categoryId: Int): Categories = onMainThread {
        remote.getSubCategories(
            categoryId = categoryId,
            anonymousToken = authenticationDataSource.currentAnonymousToken,
            userToken = authenticationDataSource.currentUserToken
        )
    }
}
