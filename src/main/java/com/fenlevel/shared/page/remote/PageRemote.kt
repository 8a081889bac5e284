/*
 * Mirrors PageDataSource's four lookups, but each call also takes an AnonymousToken and an
 * optional UserToken, so the caller must supply credentials that PageDataSource's signatures leave
 * out.
 */
package com.fenlevel.shared.page.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.model.Components

interface PageRemote {
    suspend fun getComponents(pageId: Int, anonymousToken: AnonymousToken, userToken: UserToken?): Components

    suspend fun getHomeComponents(anonymousToken: AnonymousToken, userToken: UserToken?): Components

    suspend fun getBasketComponents(anonymousToken: AnonymousToken, userToken: UserToken?): Components

    suspend fun getSearchStartComponents(anonymousToken: AnonymousToken, userToken: UserToken?): Components
}
