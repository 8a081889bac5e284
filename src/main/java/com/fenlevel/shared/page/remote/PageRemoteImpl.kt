package com.fenlevel.shared.page.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Each instance makes its own client unless one is passed in, and every request below reuses that
 * one client.
 */
class PageRemoteImpl(
    private val client: yd.a_2 = IOClient.createClient()
) : PageRemote {

    override suspend fun getHomeComponents(anonymousToken: AnonymousToken, userToken: UserToken?) =
        prevalidateToken(userToken) {
            ke.g_2(ie.c_2().apply {
                ie.e_2.b(this, ApiUtils.apiUrl("home", userToken))
                ie.j_2.a(this, ne.b_2.a_2.a.a())
                ie.j_2.b(this, "AnonGuid", anonymousToken.token)
                // userToken is optional, so null goes here when no user is signed in, while the
                // anonymous token one line up is always sent.
                ie.j_2.b(this, ne.o_2.a.e(), userToken?.asHeaderString())
                n(ne.t_2.b.b())
            }, client).d { it.readComponents() }
        }

    override suspend fun getSearchStartComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        ke.g_2(ie.c_2().apply {
            ie.e_2.b(this, ApiUtils.apiUrl("page/search", userToken))
            ie.j_2.a(this, ne.b_2.a_2.a.a())
            ie.j_2.b(this, "AnonGuid", anonymousToken.token)
            ie.j_2.b(this, ne.o_2.a.e(), userToken?.asHeaderString())
            n(ne.t_2.b.b())
        }, client).d { it.readComponents() }
    }

    override suspend fun getComponents(
        pageId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ) = prevalidateToken(userToken) {
        ke.g_2(ie.c_2().apply {
            // pageId is written into the path as a decimal number, so pageId 12 gives "page/12".
            ie.e_2.b(this, ApiUtils.apiUrl("page/$pageId", userToken))
            ie.j_2.a(this, ne.b_2.a_2.a.a())
            ie.j_2.b(this, "AnonGuid", anonymousToken.token)
            ie.j_2.b(this, ne.o_2.a.e(), userToken?.asHeaderString())
            n(ne.t_2.b.b())
        }, client).d { it.readComponents() }
    }

    override suspend fun getBasketComponents(
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): Components = prevalidateToken(userToken) {
        ke.g_2(ie.c_2().apply {
            ie.e_2.b(this, ApiUtils.apiUrl("page/basket", userToken))
            ie.j_2.a(this, ne.b_2.a_2.a.a())
            ie.j_2.b(this, "AnonGuid", anonymousToken.token)
            ie.j_2.b(this, ne.o_2.a.e(), userToken?.asHeaderString())
            n(ne.t_2.b.b())
        }, client).d { it.readComponents() }
    }

    // Fails on a non-success status, otherwise reads the body as Components.
    private suspend inline fun ke.c_2.readComponents(): Components {
        // The status is checked before the body is read, so an error response is never parsed as
        // Components.
        if (!ne.w_2.b(e())) throw HttpException.fromStatus(e())

        val type = typeOf<Components>()
        // The hard cast throws ClassCastException if the result is not a Components.
        return q0().a(ye.b_2.b(type.javaType, Components::class, type)) as Components
    }
}
