// Part of the stand-in for the bookshop's API server (see ApiServer.kt): which path does what. Every
// API path is served under /anon/ (no user) and /api/ (a signed-in user); a user token that is
// presented must be live, and /api/ needs one, or the answer is 401.
package apiserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class Router(private val world: World, private val req: Req) {
    fun route(): Res {
        val path = req.path
        return when {
            path == "/android/messages.json" || path == "/ios/messages.json" ->
                if (req.method == "GET") Res.json(200, world.cat.messages) else fail(405, "GET only")
            path.startsWith("/oapi/") -> Res.json(200, oapi(path.removePrefix("/oapi/")))
            path.startsWith("/anon/") -> api(false, path.removePrefix("/anon/"))
            path.startsWith("/api/") -> api(true, path.removePrefix("/api/"))
            else -> Web(world, req).route()
        }
    }

    /** create_guid takes any bearer JWT or none; push_token keeps the device's push token on its session. */
    private fun oapi(rest: String): JsonObject = when {
        rest == "create_guid" && req.method == "POST" -> jo("data" to world.newGuid())
        rest == "push_token" && req.method == "POST" -> {
            val token = req.json.strAny("firebase_token", "firebaseToken", "push_token", "token")?.ifBlank { null }
                ?: fail(400, "The push token is missing")
            world.guidSession(req.header("AnonGuid")).pushToken = token
            jo("status" to "success")
        }
        else -> fail(404, "No endpoint ${req.method} /oapi/$rest")
    }

    private fun api(signedIn: Boolean, rest: String): Res {
        val user = req.bearer?.let { world.userFor(it) ?: fail(401, "The user token is unknown or has expired") }
        if (signedIn && user == null) fail(401, "Sign in to do this")
        val session = if (user != null) world.userSession(user) else world.guidSession(req.header("AnonGuid"))
        val ctx = Ctx(world, req, user, session, rest.split('/').filter { it.isNotEmpty() })
        return Res.json(200, absolutize(ctx.routes(), req.base))
    }
}

/** A change to the basket comes as POST (or PUT/PATCH). */
private fun Ctx.onChange(pattern: String): List<String>? = on("POST", pattern) ?: on("PUT", pattern) ?: on("PATCH", pattern)

@Suppress("CyclomaticComplexMethod", "LongMethod")
private fun Ctx.routes(): JsonElement {
    // sign-in
    on("GET", "access_token/*")?.let { return accessToken(it[0]) }
    on("POST", "token/refresh")?.let { return refreshToken() }
    on("DELETE", "revoke_token")?.let { return revokeToken() }

    // books
    on("GET", "search")?.let { return search() }
    on("GET", "autocomplete")?.let { return suggestions() }
    on("GET", "book/*")?.let { return bookJson(book(it[0]), detail = true, shopId = params.int("shopId")) }
    on("GET", "book/*/reviews")?.let { return reviews(it[0]) }
    on("GET", "review/permissions")?.let { return reviewPermissions() }
    on("POST", "review")?.let { return postReview() }
    on("POST", "notify_me")?.let { return notifyMe() }

    // shops
    on("GET", "shop/allshops")?.let { return allShops() }
    on("GET", "shop/search/latitude/*/longitude/*")?.let { return nearbyShops(it[0], it[1]) }
    on("GET", "shop/search/term/*")?.let { return shopsByText(it[0]) }
    on("GET", "shop/item/*/search")?.let { return shopsWithStock(it[0]) }
    on("GET", "shop/item/*")?.let { return availability(it[0]) }
    on("POST", "shop/click_and_collect")?.let { return reserve() }
    on("PUT", "shop/setpreferredshop")?.let { return setPreferredShop() }
    on("GET", "shop/*")?.let { return shopResponse(it[0]) }

    // basket
    on("GET", "basket/extras")?.let { return basketExtras() }
    on("GET", "basket")?.let { return jo("data" to basketJson()) }
    onChange("basket")?.let { return jo("data" to updateBasket(replace = false)) }
    onChange("basket/1")?.let { return jo("data" to updateBasket(replace = true)) }
    onChange("basket/save-for-later")?.let { return jo("data" to saveForLater()) }
    on("DELETE", "basket")?.let { return jo("data" to clearBasket()) }

    // wishlists and save-for-later lists
    on("GET", "product-lists/page-components")?.let { return listComponents(listType(params.one("productListType") ?: WISHLIST)) }
    on("POST", "product-lists/move-to-basket")?.let { return moveToBasket() }
    on("GET", "product-lists/*")?.let { return productLists(listType(it[0])) }
    on("POST", "product-lists/*")?.let { return createList(listType(it[0])) }
    on("GET", "product-lists/*/default")?.let { return jo("data" to listJson(defaultList(listType(it[0])))) }
    on("POST", "product-lists/*/default")?.let { return addToProductList(listType(it[0])) }
    on("PUT", "product-lists/*/*/default")?.let { return makeDefault(listType(it[0]), it[1]) }
    on("GET", "product-lists/*/*/items")?.let { return listItems(listType(it[0]), it[1]) }
    on("DELETE", "product-lists/*/*/items")?.let { return emptyProductList(listType(it[0]), it[1]) }
    on("PUT", "product-lists/*/*")?.let { return renameList(listType(it[0]), it[1]) }
    on("DELETE", "product-lists/*/*")?.let { return deleteList(listType(it[0]), it[1]) }
    on("DELETE", "product-lists/*/*/*")?.let { return removeFromList(listType(it[0]), it[1], it[2]) }
    on("GET", "wishlists/page-components")?.let { return listComponents(WISHLIST) }

    // pages, navigation, categories, config
    on("GET", "home")?.let { return page("home") }
    on("GET", "page/*")?.let { return page(it[0]) }
    on("GET", "navigation")?.let { return navigation() }
    on("GET", "categories")?.let { return categories(null) }
    on("GET", "categories/*")?.let { return categories(it[0]) }
    on("GET", "app/config")?.let {
        return jo("link_privacy_policy" to (cat.config.str("privacyPolicyPath") ?: "/help/privacy-policy"),
            "link_cookie_policy" to (cat.config.str("cookiePolicyPath") ?: "/help/cookie-policy"))
    }

    // Plus
    on("POST", "plus")?.let { return plus() }
    on("POST", "plus/pass")?.let { return plusPass() }
    on("POST", "plus/register_email")?.let { return registerEmail() }

    // checkout
    on("GET", "payments/addresses")?.let { return addresses() }
    on("POST", "payments/addresses")?.let { return addAddress() }
    on("POST", "payments/addresses/default")?.let { return setDefaultAddress() }
    on("POST", "payments/delivery_options/default")?.let { return setDefaultDeliveryOption() }
    on("GET", "payments/address_countries")?.let { return countries() }
    on("GET", "payments/address_countries/*/provinces")?.let { return provinces(it[0]) }
    on("GET", "payments/config")?.let { return paymentConfig() }
    on("GET", "payments/client_token")?.let { return clientToken() }
    on("POST", "payments/checkout")?.let { return newCheckout() }
    on("POST", "payments/checkout/accountgiftcards")?.let { return addAccountGiftCard() }
    on("POST", "payments/checkout/accountpaymentmethods")?.let { return addPaymentMethod() }
    on("POST", "payments/checkout/promocode")?.let { return promoCode() }
    on("POST", "payments/checkout/giftcards")?.let { return setGiftCardAmounts() }
    on("POST", "payments/checkout/pluscredit")?.let { return setPlusCredit() }
    on("POST", "payments/checkout/prevalidate_purchase")?.let { return prevalidatePurchase() }
    on("POST", "payments/checkout/authorize_purchase")?.let { return authorizePurchase() }
    on("POST", "payments/paid_reservation")?.let { return paidReservation() }

    fail(404, "No endpoint ${req.method} /${seg.joinToString("/")}")
}

// ---- sign-in ------------------------------------------------------------------------------------

/** Swaps a code from the sign-in page for a user token; the anonymous basket comes along. */
private fun Ctx.accessToken(code: String): JsonObject {
    val acc = world.redeemCode(code) ?: fail(401, "That sign-in code is unknown, used or expired")
    val pair = world.issueTokens(acc)
    val anonymous = session.lines.toList()
    session.lines.clear()
    val mine = world.userSession(acc)
    val asUser = Ctx(world, req, acc, mine, seg)
    anonymous.forEach { asUser.putInBasket(it.isbn, it.quantity, it.source, mine) }
    return world.userTokenJson(pair, acc)
}

/** A refresh token is used once: the answer holds a new pair and the seconds the access token lives. */
private fun Ctx.refreshToken(): JsonObject {
    val refresh = body.str("refresh_token") ?: fail(400, "refresh_token is missing")
    val pair = world.refresh(refresh, body.int("user_id")) ?: fail(401, "That refresh token is unknown or used")
    return jo("access_token" to pair.access, "refresh_token" to pair.refresh, "expires_in" to world.tokenLifetimeSeconds)
}

private fun Ctx.revokeToken(): JsonObject {
    needUser()
    world.pairFor(req.bearer!!)?.let { world.revoke(it) }
    return jo("data" to jo("new_guid" to world.newGuid()))
}

// ---- navigation and categories -------------------------------------------------------------------

private fun Ctx.navigationItem(c: Category): JsonObject = jo(
    "id" to c.id, "name" to c.name,
    "link" to link("/plp?categoryId=${c.id}", c.name, title = c.name),
    "featuredLink" to c.highlighted,
    "icon" to img("/img/48x48/${c.colour}.png", c.name),
    "navigationSections" to if (c.children.isEmpty()) emptyList() else listOf(section(c.name, c.children)),
)

private fun Ctx.section(title: String, items: List<Category>) = jo(
    "title" to title,
    "styleBackgroundColor" to (cat.navigationStyle.str("styleBackgroundColor") ?: "#FFFFFF"),
    "styleIconTintColor" to (cat.navigationStyle.str("styleIconTintColor") ?: "#000000"),
    "navigationItems" to items.map { navigationItem(it) },
)

/** The browse tree, built from the category tree; "categories" is the one type there is. */
private fun Ctx.navigation(): JsonObject {
    val types = params.all("types[]") + params.all("types")
    val sections = if (types.isEmpty() || "categories" in types) {
        listOf(section(cat.navigationStyle.str("title") ?: "Categories", cat.topCategories))
    } else {
        emptyList()
    }
    return jo("navigationSections" to sections)
}

private fun Ctx.categories(id: String?): JsonElement {
    val groups = if (id == null) cat.topCategories else listOf(cat.category(id.toIntOrNull() ?: -1) ?: fail(404, "No category $id"))
    return json(groups.map { c ->
        jo("title" to c.name, "highlighted" to c.highlighted, "items" to c.children.map {
            jo("name" to it.name, "link" to link("/plp?categoryId=${it.id}", it.name, title = it.name),
                "icon" to img("/img/48x48/${it.colour}.png", it.name))
        })
    })
}
