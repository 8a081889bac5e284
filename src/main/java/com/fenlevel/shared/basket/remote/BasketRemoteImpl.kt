package com.fenlevel.shared.basket.remote

import com.fenlevel.shared.authentication.model.AnonymousToken
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketExtras
import com.fenlevel.shared.basket.model.BasketResponse
import com.fenlevel.shared.basket.model.SaveForLaterRequest
import com.fenlevel.shared.basket.model.UpdateBasketRequest
import com.fenlevel.shared.util.ApiUtils
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.IOClient
import com.fenlevel.shared.util.prevalidateToken
import ie.c_2
import ie.e_2
import ie.j_2
import java.io.IOException
import ke.g_2
import kotlin.reflect.typeOf
import ne.o_2
import ne.s_2
import ne.t_2
import ne.w_2
import yd.a_2

class BasketRemoteImpl(
    private val client: a_2 = IOClient.createClient(),
) : BasketRemote {

    override suspend fun clearBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val builder = c_2()
            e_2.b(builder, ApiUtils.apiUrl(BASKET_PATH, userToken))
            j_2.a(builder, ne.b_2.a_2.a.a())
            j_2.b(builder, "AnonGuid", anonymousToken.token)
            // For an anonymous caller userToken is null, so this value is null and only the
            // AnonGuid value identifies the basket.
            j_2.b(builder, o_2.a.e(), userToken?.asHeaderString())
            // deliveryAddressId may be null; it is passed through unchanged.
            j_2.c(builder, DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            builder.n(t_2.b.a())
            g_2(builder, client).d { response ->
                if (!w_2.b(response.e())) {
                    // The status is checked before the body is read, so an error body is never
                    // decoded as a BasketResponse.
                    throw HttpException.fromStatus(response.e())
                }
                // typeOf keeps the full type at runtime for decoding. Only the data field of the
                // envelope is returned to the caller.
                val type = typeOf<BasketResponse>()
                (response.q0().a(ye.b_2.b(yg.o_2.e(type), BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            // IOException is rethrown as it is so the Throwable clause below doesn't wrap it a
            // second time. This clause must stay ahead of the Throwable one.
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getBasket(
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val builder = c_2()
            e_2.b(builder, ApiUtils.apiUrl(BASKET_PATH, userToken))
            j_2.a(builder, ne.b_2.a_2.a.a())
            j_2.b(builder, "AnonGuid", anonymousToken.token)
            j_2.b(builder, o_2.a.e(), userToken?.asHeaderString())
            j_2.c(builder, DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            builder.n(t_2.b.b())
            g_2(builder, client).d { response ->
                if (!w_2.b(response.e())) {
                    throw HttpException.fromStatus(response.e())
                }
                val type = typeOf<BasketResponse>()
                (response.q0().a(ye.b_2.b(yg.o_2.e(type), BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun getBasketExtras(
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): BasketExtras = prevalidateToken(userToken) {
        try {
            val builder = c_2()
            e_2.b(builder, ApiUtils.apiUrl("$BASKET_PATH/extras", userToken))
            j_2.a(builder, ne.b_2.a_2.a.a())
            j_2.b(builder, "AnonGuid", anonymousToken.token)
            j_2.b(builder, o_2.a.e(), userToken?.asHeaderString())
            builder.n(t_2.b.b())
            g_2(builder, client).d { response ->
                if (!w_2.b(response.e())) {
                    throw HttpException.fromStatus(response.e())
                }
                val type = typeOf<BasketExtras>()
                // Unlike the other calls, the extras body is decoded straight to BasketExtras,
                // with no envelope to unwrap.
                response.q0().a(ye.b_2.b(yg.o_2.e(type), BasketExtras::class, type)) as BasketExtras
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    /**
     * Picks the endpoint from overrideQuantity. For example, true gives apiUrl("basket/1", token)
     * and false gives apiUrl("basket", token).
     */
    private fun updateBasketUrl(overrideQuantity: Boolean, token: UserToken?): String {
        return if (overrideQuantity) {
            ApiUtils.apiUrl("$BASKET_PATH/1", token)
        } else {
            ApiUtils.apiUrl(BASKET_PATH, token)
        }
    }

    override suspend fun saveForLater(
        isbn: String,
        basketItemId: Int,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
    ): Basket = prevalidateToken(userToken) {
        try {
            val request = SaveForLaterRequest(isbn, basketItemId)
            val builder = c_2()
            e_2.b(builder, ApiUtils.apiUrl("$BASKET_PATH/save-for-later", userToken))
            j_2.a(builder, ne.b_2.a_2.a.a())
            j_2.b(builder, "AnonGuid", anonymousToken.token)
            j_2.b(builder, o_2.a.e(), userToken?.asHeaderString())
            s_2.e(builder, ne.b_2.a_2.a.a())
            builder.j(request)
            // The type given here must match the class of the request object passed just above, or
            // the body is described as the wrong type.
            val requestType = typeOf<SaveForLaterRequest>()
            builder.k(ye.b_2.b(yg.o_2.e(requestType), SaveForLaterRequest::class, requestType))
            builder.n(t_2.b.d())
            g_2(builder, client).d { response ->
                if (!w_2.b(response.e())) {
                    throw HttpException.fromStatus(response.e())
                }
                val type = typeOf<BasketResponse>()
                (response.q0().a(ye.b_2.b(yg.o_2.e(type), BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    override suspend fun updateBasket(
        isbn: String,
        basketItemId: Int?,
        quantity: Int,
        overrideQuantity: Boolean,
        deliveryAddressId: Int?,
        anonymousToken: AnonymousToken,
        userToken: UserToken?,
        source: String,
    ): Basket = prevalidateToken(userToken) {
        try {
            // basketItemId may be null and is passed into the request unchanged.
            val request = UpdateBasketRequest(isbn, basketItemId, quantity, source)
            val builder = c_2()
            e_2.b(builder, updateBasketUrl(overrideQuantity, userToken))
            j_2.a(builder, ne.b_2.a_2.a.a())
            j_2.b(builder, "AnonGuid", anonymousToken.token)
            j_2.b(builder, o_2.a.e(), userToken?.asHeaderString())
            j_2.c(builder, DELIVERY_ADDRESS_ID_QUERY_PARAMETER, deliveryAddressId)
            s_2.e(builder, ne.b_2.a_2.a.a())
            builder.j(request)
            // The type given here must match the class of the request object passed just above, or
            // the body is described as the wrong type.
            val requestType = typeOf<UpdateBasketRequest>()
            builder.k(ye.b_2.b(yg.o_2.e(requestType), UpdateBasketRequest::class, requestType))
            builder.n(t_2.b.d())
            g_2(builder, client).d { response ->
                if (!w_2.b(response.e())) {
                    throw HttpException.fromStatus(response.e())
                }
                val type = typeOf<BasketResponse>()
                (response.q0().a(ye.b_2.b(yg.o_2.e(type), BasketResponse::class, type)) as BasketResponse).data
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported as an IOException
            throw IOException(e.message ?: "Unknown", e)
        }
    }

    companion object {
        /**
         * This is the base path for every call here: "basket", "basket/extras",
         * "basket/save-for-later" and "basket/1".
         */
        const val BASKET_PATH = "basket"
        const val DELIVERY_ADDRESS_ID_QUERY_PARAMETER = "delivery_address_id"
    }
}
