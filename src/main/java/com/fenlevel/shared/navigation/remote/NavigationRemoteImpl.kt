package com.fenlevel.shared.navigation.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.navigation.model.NavigationResponse
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import ie.c_2
import ie.e_2
import ie.j_2
import ke.g_2
import ne.b_2
import ne.o_2
import ne.t_2
import ne.w_2
import yd.a_2
import java.io.IOException
import kotlin.reflect.typeOf

class NavigationRemoteImpl(
    private val client: a_2 = IOClient.createClient()
) : NavigationRemote {

    /**
     * Fetches the navigation tree for a single type. The whole request runs inside
     * prevalidateToken with the user token, and every failure leaves as an IOException.
     */
    override suspend fun getNavigationTree(
        type: String,
        anonymousToken: AnonymousToken,
        userToken: UserToken?
    ): NavigationResponse = prevalidateToken(userToken) {
        try {
            val request = c_2()
            e_2.b(request, ApiUtils.apiUrl("navigation", userToken))
            j_2.a(request, b_2.a_2.a.a())
            j_2.b(request, "AnonGuid", anonymousToken.token)
            // userToken is nullable, so this value may be null for anonymous sessions.
            j_2.b(request, o_2.a.e(), userToken?.asHeaderString())
            // Only the one requested type is sent under "types[]".
            j_2.c(request, "types[]", type)

            request.n(t_2.b.b())

            g_2(request, client).d { response ->
                when {
                    // Only a status accepted here is decoded. Any other status becomes an
                    // HttpException built from that same status.
                    w_2.b(response.e()) -> {
                        val responseType = typeOf<NavigationResponse>()
                        response.q0().a(
                            ye.b_2.b(yg.o_2.e(responseType), NavigationResponse::class, responseType)
                        ) as NavigationResponse
                    }
                    else -> throw HttpException.fromStatus(response.e())
                }
            }
        } catch (e: IOException) {
            // I/O errors pass through unchanged; anything else is wrapped below
            throw e
        } catch (e: Throwable) {
            // Every other failure, including the HttpException above, is rethrown as an
            // IOException with the cause kept. A null message becomes "Unknown".
            throw IOException(e.message ?: "Unknown", e)
        }
    }

}
