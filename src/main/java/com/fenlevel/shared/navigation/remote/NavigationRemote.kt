package com.fenlevel.shared.navigation.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.navigation.model.NavigationResponse

interface NavigationRemote {
    /**
     * type is a String, unlike the int page and category ids.
     */
    suspend fun getNavigationTree(type: String?, anonymousToken: AnonymousToken, userToken: UserToken?): NavigationResponse
}
