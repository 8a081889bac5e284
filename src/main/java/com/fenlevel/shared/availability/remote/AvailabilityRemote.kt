/*
 * Declares the server's availability calls, each given the tokens explicitly: an availability
 * lookup accepts a null user token, while a notify-me request needs one and accepts a null model.
 */
package com.fenlevel.shared.availability.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.availability.model.Availabilities
import com.fenlevel.shared.availability.model.NotifyMe

interface AvailabilityRemote {
    suspend fun getAvailability(isbn: String, shopId: Int?, anonymousToken: AnonymousToken, userToken: UserToken?): Availabilities

    suspend fun notifyMe(model: NotifyMe?, anonymousToken: AnonymousToken, userToken: UserToken)
}
