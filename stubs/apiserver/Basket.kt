// Part of the stand-in for the bookshop's API server (see ApiServer.kt): the basket, wishlists and
// save-for-later lists of a session, and the CMS pages, whose book components are filled in from the
// catalogue and the session's lists.
package apiserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

internal const val WISHLIST = "wishlist"
internal const val SAVE_FOR_LATER = "save-for-later"

// ---- basket -------------------------------------------------------------------------------------

internal fun Ctx.itemTotal(s: Session = session): Long = s.lines.sumOf { book(it.isbn).price * it.quantity }

/**
 * Adds [quantity] of a book to [s] (or sets the line to it when [replace]), within the online stock
 * and the per-line limit. The error to show the user comes back when the basket couldn't do all of it.
 */
internal fun Ctx.putInBasket(isbn: String, quantity: Int, source: String?, s: Session = session, replace: Line? = null): JsonObject? {
    val b = book(isbn)
    if (b.loyaltyExclusive && user?.isMember != true && (replace == null || quantity > replace.quantity)) {
        return jo("message" to "${b.title} is exclusive to Plus members", "type" to "error")
    }
    val line = replace ?: s.lines.firstOrNull { it.isbn == b.isbn }
    val wanted = if (replace != null) quantity else (line?.quantity ?: 0) + quantity
    if (wanted <= 0) {
        line?.let { s.lines.remove(it) }
        return null
    }
    val cap = minOf(b.onlineStock, cat.maxLineQuantity)
    if (cap <= 0) return jo("message" to "Sorry, ${b.title} is out of stock online", "type" to "error")
    val allowed = minOf(wanted, cap)
    if (line == null) s.lines += Line(world.nextId(), b.isbn, allowed, source) else line.quantity = allowed
    return if (allowed < wanted) jo("message" to "You can order up to $cap of ${b.title}", "type" to "error") else null
}

internal fun Ctx.basketJson(message: JsonObject? = null): JsonObject {
    val items = itemTotal()
    val standard = cat.deliveryOptions.firstOrNull()
    val delivery = if (items >= cat.freeDeliveryThreshold) 0 else standard?.price ?: 0
    val stamps = if (user?.isMember == true) stampsFor(items) else 0
    val address = params.int("delivery_address_id")?.let { id -> user?.addresses?.firstOrNull { it.int("address_id") == id } }
    return jo(
        "id" to session.basketId,
        "totalFormatted" to money(items),
        "total" to items,
        "freeDeliveryEligibleTotal" to items,
        "plusStampsDisplayHint" to when {
            user?.isMember != true -> "Join Plus to collect stamps on every book"
            stamps > 0 -> "You'll collect $stamps Plus stamp${if (stamps == 1) "" else "s"} with this order"
            else -> "Add books to collect Plus stamps"
        },
        "freeDeliveryThreshold" to cat.freeDeliveryThreshold,
        "deliveryPriceFormatted" to if (delivery == 0L) "FREE" else money(delivery),
        "basketMessage" to message,
        "hideDeliveryIndicator" to session.lines.isEmpty(),
        "deliveryOptions" to address?.let { a ->
            jo("basket_delivery_options" to optionsFor(a.str("country_code")).map { o ->
                val price = o.priceFor(items)
                jo("delivery_option_category_id" to o.id, "delivery_option_icon" to img("/img/48x48/${o.colour}.png", o.name),
                    "delivery_option_display_name" to o.name, "delivery_option_display_extra_info" to o.extra,
                    "delivery_option_current_display_price" to if (price == 0L) "FREE" else money(price),
                    "adjusted_basket_total_display_price" to money(items + price))
            })
        },
        "items" to session.lines.map { l ->
            val b = book(l.isbn)
            jo("id" to l.id, "basketItemId" to l.id, "quantity" to l.quantity, "product" to bookJson(b),
                "availability" to jo("checkout" to checkoutAvailability(b)), "source" to l.source)
        },
    )
}

internal fun Ctx.optionsFor(country: String?): List<DeliveryOption> = cat.deliveryOptions.filter { country in it.countries }

/** Plus stamps an amount earns. */
internal fun Ctx.stampsFor(p: Long): Int = ((p / 100) * (cat.plus.int("stampsPerPound") ?: 1)).toInt()

/** POST basket (add) and basket/1 (set a line's quantity; 0 removes it). */
internal fun Ctx.updateBasket(replace: Boolean): JsonObject {
    val isbn = body.str("isbn") ?: fail(400, "isbn is missing")
    val quantity = body.int("quantity") ?: fail(400, "quantity is missing")
    if (!replace) {
        if (quantity <= 0) fail(400, "quantity must be at least 1")
        return basketJson(putInBasket(isbn, quantity, body.str("source")))
    }
    val id = body.int("basketItemId")
    val line = session.lines.firstOrNull { it.id == id } ?: session.lines.firstOrNull { it.isbn == isbn }
        ?: fail(404, "$isbn is not in the basket")
    return basketJson(putInBasket(line.isbn, quantity, line.source, replace = line))
}

/** Moves a basket line to the default save-for-later list. */
internal fun Ctx.saveForLater(): JsonObject {
    val id = body.int("basketItemId")
    val isbn = body.str("isbn")
    val line = session.lines.firstOrNull { it.id == id } ?: session.lines.firstOrNull { it.isbn == isbn }
        ?: fail(404, "$isbn is not in the basket")
    session.lines.remove(line)
    addToList(defaultList(SAVE_FOR_LATER), line.isbn)
    return basketJson()
}

internal fun Ctx.clearBasket(): JsonObject {
    session.lines.clear()
    return basketJson()
}

/** Books to go with the basket: bestsellers from its categories that aren't in it yet. */
internal fun Ctx.basketExtras(): JsonObject {
    val inBasket = session.lines.map { it.isbn }.toSet()
    val categories = inBasket.flatMap { book(it).categoryIds }.toSet()
    val picks = cat.books.values.filter { it.isbn !in inBasket && it.onlineStock > 0 }
        .sortedWith(compareByDescending<Book> { b -> b.categoryIds.any { it in categories } }.thenByDescending { it.sold })
        .take(3)
    return jo("featuredItemUpsells" to picks.mapIndexed { i, b -> featuredItem(b, i + 1, "Goes well with your basket") })
}

// ---- product lists (wishlists and save for later) ------------------------------------------

internal fun Ctx.listType(text: String): String = if (text == WISHLIST || text == SAVE_FOR_LATER) text else fail(404, "No list type $text")

/** The session's lists of a type; the first call makes the default one. */
internal fun Ctx.lists(type: String): List<ProductList> {
    val mine = session.lists.filter { it.type == type }
    if (mine.isEmpty()) {
        val list = ProductList(world.nextId(), type, if (type == WISHLIST) "My wishlist" else "Saved for later", true)
        session.lists += list
        return listOf(list)
    }
    if (mine.none { it.isDefault }) mine.first().isDefault = true
    return mine
}

internal fun Ctx.defaultList(type: String): ProductList = lists(type).first { it.isDefault }

internal fun Ctx.list(type: String, id: String): ProductList =
    lists(type).firstOrNull { it.id.toString() == id } ?: fail(404, "No $type list $id")

internal fun Ctx.addToList(list: ProductList, isbn: String) {
    val b = book(isbn)
    list.items.remove(b.isbn)
    list.items += b.isbn
}

internal fun Ctx.listJson(l: ProductList) = jo(
    "id" to l.id, "list_type" to l.type, "title" to l.title,
    "share_url" to if (l.type == WISHLIST) "/wishlist/${l.id}" else null,
    "is_default" to l.isDefault, "is_bookseller" to (user?.bookseller ?: false), "item_count" to l.items.size,
)

private fun Ctx.title(): String = body.str("title")?.trim()?.ifEmpty { null } ?: fail(422, "Give the list a name")

internal fun Ctx.productLists(type: String) = jo("data" to lists(type).map { listJson(it) })

internal fun Ctx.createList(type: String): JsonObject {
    val list = ProductList(world.nextId(), type, title(), false)
    lists(type)
    session.lists += list
    return jo("new_wishlist" to listJson(list))
}

internal fun Ctx.addToProductList(type: String): JsonObject {
    val isbn = body.str("isbn") ?: fail(400, "isbn is missing")
    val list = body.int("group_id")?.let { list(type, it.toString()) } ?: defaultList(type)
    addToList(list, isbn)
    return jo("status" to "success", "wishlist" to listJson(list))
}

internal fun Ctx.renameList(type: String, id: String): JsonObject {
    val list = list(type, id)
    list.title = title()
    return jo("data" to listJson(list))
}

internal fun Ctx.deleteList(type: String, id: String): JsonObject {
    session.lists.remove(list(type, id))
    return jo("status" to "success")
}

internal fun Ctx.makeDefault(type: String, id: String): JsonObject {
    val list = list(type, id)
    lists(type).forEach { it.isDefault = it === list }
    return jo("data" to listJson(list))
}

internal fun Ctx.emptyProductList(type: String, id: String): JsonObject {
    val list = list(type, id)
    list.items.clear()
    return jo("data" to listJson(list))
}

internal fun Ctx.removeFromList(type: String, id: String, isbn: String): JsonObject {
    val list = list(type, id)
    if (!list.items.remove(isbn)) fail(404, "$isbn is not on ${list.title}")
    return jo("status" to "success", "wishlist" to listJson(list))
}

/** A list's books, searched, filtered, sorted and paged like the catalogue ("last-added" by when they were added). */
internal fun Ctx.listItems(type: String, id: String): JsonObject {
    val list = list(type, id)
    val q = Query.from(params)
    val order = list.items.withIndex().associate { it.value to it.index }
    return jo("info" to listJson(list), "items" to booksJson(q, list.items.map { book(it) }, params.int("shop_id") ?: params.int("shopId"), order))
}

/** Takes a book off the save-for-later lists and puts it in the basket. */
internal fun Ctx.moveToBasket(): JsonObject {
    val b = book(body.str("isbn") ?: fail(400, "isbn is missing"))
    if (lists(SAVE_FOR_LATER).none { b.isbn in it.items }) fail(404, "${b.title} is not saved for later")
    val problem = putInBasket(b.isbn, 1, "save_for_later")
    if (problem != null) fail(422, problem.str("message")!!)
    lists(SAVE_FOR_LATER).forEach { it.items.remove(b.isbn) }
    return jo("message" to "${b.title} is in your basket")
}

/** The wishlists page: a component per list with its first books. */
internal fun Ctx.listComponents(type: String): JsonObject = jo("wishlists" to lists(type).mapIndexed { i, l ->
    jo("order" to i + 1, "displayType" to "wishlist", "title" to l.title, "link" to link("/wishlist/${l.id}", l.title, title = l.title),
        "items" to l.items.reversed().take(4).map { standardItem(book(it)) }, "wishlistId" to l.id, "isDefault" to l.isDefault,
        "shareUrl" to if (l.type == WISHLIST) "/wishlist/${l.id}" else JsonNull, "itemCount" to l.items.size)
})

// ---- pages -----------------------------------------------------------------------------------

internal fun callToAction(b: Book) = if (b.onlineStock <= 0) null else jo(
    "text" to "Add to basket", "isbn" to b.isbn, "actionType" to "addToBasket",
    "fallbackActionType" to "navigateToPdp", "onActionSuccess" to "hideCtaButton",
)

internal fun Ctx.standardItem(b: Book) = jo(
    "isbn" to b.isbn, "image" to img("/covers/${b.isbn}-medium.png", b.title), "link" to bookLink(b), "title" to b.title,
    "backgroundColor" to "#FFFFFF", "rrpFormatted" to if (b.rrp > b.price) money(b.rrp) else null,
    "rrpLabel" to if (b.rrp > b.price) "RRP" else null, "sellingPriceFormatted" to money(b.price),
    "contributors" to b.contributors.map { jo("name" to it.name, "id" to it.id, "type" to it.type, "is_clickable" to true) },
)

internal fun Ctx.featureItem(b: Book) = jo(
    "image" to img("/covers/${b.isbn}-medium.png", b.title), "link" to bookLink(b), "bookFormat" to format(b), "title" to b.title,
    "author" to b.author, "rrpFormatted" to if (b.rrp > b.price) money(b.rrp) else null, "sellingPriceFormatted" to money(b.price),
    "starRating" to cat.rating(b.isbn), "description" to b.synopsis, "callToAction" to callToAction(b),
)

internal fun Ctx.featuredItem(b: Book, order: Int, category: String) = featureItem(b).copyWith(
    "order" to order, "category" to category, "backgroundColor" to "#F4F1EA",
)

/**
 * A page of data/pages.json, with its "$books" and "$isbn" placeholders filled in from the catalogue;
 * a component marked "$signedIn" is shown to a signed-in user only.
 */
internal fun Ctx.page(key: String): JsonObject {
    val page = cat.pages.obj(key) ?: fail(404, "No page $key")
    return JsonObject(page.mapValues { (kind, components) ->
        JsonArray(components.asArr().map { it as JsonObject }.filter { user != null || it.bool("\$signedIn") != true }
            .map { expand(kind, JsonObject(it - "\$signedIn")) })
    })
}

private fun Ctx.expand(kind: String, c: JsonObject): JsonElement {
    c.str("\$isbn")?.let { isbn -> return featuredItem(book(isbn), c.int("order") ?: 1, c.str("category") ?: "") }
    val query = c.obj("items")?.obj("\$books") ?: return c
    val books = find(Query.of(query.int("category"), query.str("sort"), 0), cat.books.values).take(query.int("limit") ?: 6)
    return c.copyWith("items" to books.map { if (kind == "featureItemCarousels") featureItem(it) else standardItem(it) })
}
