/*
 * Contract for fetching the navigation tree, optionally narrowed by a type.
 */
package com.fenlevel.shared.navigation

import com.fenlevel.shared.navigation.model.NavigationResponse

interface NavigationDataSource {
    suspend fun getNavigationTree(type: String? = null): NavigationResponse
}
