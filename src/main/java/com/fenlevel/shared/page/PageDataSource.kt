/*
 * Suspending lookups of page Components, by numeric page id or for the home, basket and search
 * start pages.
 */
package com.fenlevel.shared.page

import com.fenlevel.shared.model.Components

interface PageDataSource {
    suspend fun getComponents(pageId: Int): Components

    suspend fun getHomeComponents(): Components

    suspend fun getBasketComponents(): Components

    suspend fun getSearchStartComponents(): Components
}
