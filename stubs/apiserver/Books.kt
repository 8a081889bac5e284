// Part of the stand-in for the bookshop's API server (see ApiServer.kt): books - search with
// filters, facets, sort and paging, suggestions, the book as the app decodes it, availability,
// reviews and notify-me requests.
package apiserver

import java.net.URLEncoder
import java.time.LocalDate
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

internal const val DEEP = "com.bookshop://bookshop"

internal fun enc(s: String): String = URLEncoder.encode(s, Charsets.UTF_8)

internal fun img(url: String, alt: String? = null) = jo("url" to url, "altText" to alt)

/** A Link: an app deep link, its text and, when given, the web page (site-relative). */
internal fun link(appPath: String, text: String, webPath: String? = null, title: String? = null) =
    jo("webUrl" to webPath, "appUrl" to DEEP + appPath, "text" to text, "displayTitle" to title)

/** A Link to a web page of this server, opened in the app's web view. */
internal fun Ctx.webLink(webPath: String, text: String) = jo("webUrl" to webPath, "appUrl" to "$DEEP/web?url=" + enc(base + webPath), "text" to text)

internal fun cover(b: Book) = jo(
    "small" to img("/covers/${b.isbn}-small.png", b.title),
    "medium" to img("/covers/${b.isbn}-medium.png", b.title),
    "large" to img("/covers/${b.isbn}-large.png", b.title),
)

/** The back cover, the one other picture of a book (the colour of its cover). */
private fun backCover(b: Book) = jo(
    "small" to img("/img/60x90/${b.colour}.png", "${b.title}, back cover"),
    "medium" to img("/img/120x180/${b.colour}.png", "${b.title}, back cover"),
    "large" to img("/img/300x450/${b.colour}.png", "${b.title}, back cover"),
)

internal fun format(b: Book) = jo("code" to b.format.code, "name" to b.format.name)

internal fun bookLink(b: Book) = link("/pdp?isbn=${b.isbn}", b.title, "/book/${b.isbn}", b.title)

private fun round1(d: Double): Double = Math.round(d * 10) / 10.0

// ---- search -------------------------------------------------------------------------------

/** The search query the app sends (BookRemoteImpl / addFiltersForBooks, and list items). */
internal class Query(
    val term: String?,
    val minPrice: Long?,
    val maxPrice: Long?,
    val minRating: Int?,
    val inStock: Boolean,
    val campaignIds: List<Int>,
    val contributorIds: List<Int>,
    val publisherIds: List<Int>,
    val formatIds: List<Int>,
    val categoryIds: List<Int>,
    val tagIds: List<Int>,
    val bookListIds: List<Int>,
    val isbns: List<String>,
    val stockShopId: Int?,
    val sort: String?,
    val page: Int,
    val pageSize: Int,
) {
    companion object {
        fun from(p: Params) = Query(
            term = p.one("term")?.trim()?.ifEmpty { null },
            minPrice = pence(p.one("filters[selling_price][min]")),
            maxPrice = pence(p.one("filters[selling_price][max]")),
            minRating = (p.ints("filters[review_score][]") + p.ints("filters[review_score]")).maxOrNull(),
            inStock = p.one("filters[in_stock]")?.lowercase() == "true",
            campaignIds = p.ints("filters[campaign_id][]"),
            contributorIds = p.ints("filters[contributor_id][]"),
            publisherIds = p.ints("filters[publisher_id][]"),
            formatIds = p.ints("filters[format_id][]"),
            categoryIds = p.ints("filters[category_id][]"),
            tagIds = p.ints("filters[tag_id][]"),
            bookListIds = p.ints("filters[book_list_id][]"),
            isbns = p.all("filters[isbn][]"),
            stockShopId = p.int("filters[shop_id]"),
            sort = p.one("sort")?.ifEmpty { null },
            page = (p.int("page") ?: 1).coerceAtLeast(1),
            pageSize = (p.int("pageSize") ?: 20).coerceIn(1, 100),
        )

        fun of(categoryId: Int?, sort: String?, limit: Int) = Query(null, null, null, null, false, emptyList(), emptyList(),
            emptyList(), emptyList(), listOfNotNull(categoryId), emptyList(), emptyList(), emptyList(), null, sort, 1, limit)
    }
}

private fun words(text: String): List<String> =
    text.lowercase().map { if (it.isLetterOrDigit()) it else ' ' }.joinToString("").split(' ').filter { it.isNotEmpty() }

/** How well [term] matches the title, contributors or ISBN of [b]; 0 when some word matches none. */
internal fun termScore(b: Book, term: String): Int {
    val digits = term.filter { it != '-' && !it.isWhitespace() }
    if (digits.length >= 4 && digits.all { it.isDigit() }) {
        return when {
            b.isbn == digits -> 10
            b.isbn.contains(digits) -> 5
            else -> 0
        }
    }
    val title = words(b.title + " " + (b.subtitle ?: ""))
    val names = b.contributors.flatMap { words(it.name) }
    var score = 0
    for (w in words(term)) {
        val s = when {
            title.any { it == w } -> 4
            title.any { it.startsWith(w) } -> 3
            names.any { it == w } -> 3
            names.any { it.startsWith(w) } -> 2
            b.isbn.contains(w) -> 2
            else -> return 0
        }
        score += s
    }
    return score
}

/** Whether [b] passes every filter of [q], leaving out the facet [skip] ("price", "category", "format"). */
private fun Ctx.matches(b: Book, q: Query, skip: String? = null): Boolean {
    if (q.term != null && termScore(b, q.term) == 0) return false
    if (skip != "price") {
        if (q.minPrice != null && b.price < q.minPrice) return false
        if (q.maxPrice != null && b.price > q.maxPrice) return false
    }
    if (q.minRating != null && cat.rating(b.isbn) < q.minRating) return false
    if (q.inStock && b.onlineStock <= 0) return false
    if (q.stockShopId != null && b.stockIn(q.stockShopId) <= 0) return false
    if (q.campaignIds.isNotEmpty() && b.campaignIds.none { it in q.campaignIds }) return false
    if (q.contributorIds.isNotEmpty() && b.contributors.none { it.id.toIntOrNull() in q.contributorIds }) return false
    if (q.publisherIds.isNotEmpty() && b.publisherId !in q.publisherIds) return false
    if (skip != "format" && q.formatIds.isNotEmpty() && b.format.id !in q.formatIds) return false
    if (skip != "category" && q.categoryIds.isNotEmpty() && b.categoryIds.none { id -> q.categoryIds.any { cat.within(id, it) } }) return false
    if (q.tagIds.isNotEmpty() && b.tagIds.none { it in q.tagIds }) return false
    if (q.bookListIds.isNotEmpty() && b.bookListIds.none { it in q.bookListIds }) return false
    if (q.isbns.isNotEmpty() && b.isbn !in q.isbns) return false
    return true
}

/**
 * The books of [pool] that match [q], in its order. [addedOrder] ranks a product list's books by
 * when they were added, for "last-added" there.
 */
internal fun Ctx.find(q: Query, pool: Collection<Book>, addedOrder: Map<String, Int>? = null): List<Book> {
    val found = pool.filter { matches(it, q) }
    val byTitle = compareBy<Book> { it.title }
    val comparator: Comparator<Book> = when (q.sort ?: if (q.term != null) "relevance" else if (addedOrder != null) "last-added" else "bestselling") {
        "price-asc" -> compareBy<Book> { it.price }.then(byTitle)
        "price-desc" -> compareByDescending<Book> { it.price }.then(byTitle)
        "pub-date-asc" -> compareBy<Book> { it.published }.then(byTitle)
        "pub-date-desc" -> compareByDescending<Book> { it.published }.then(byTitle)
        "rating" -> compareByDescending<Book> { cat.rating(it.isbn) }.thenByDescending { cat.reviewsOf(it.isbn).size }.then(byTitle)
        "relevance" -> compareByDescending<Book> { q.term?.let { t -> termScore(it, t) } ?: 0 }.thenByDescending { it.sold }
        "last-added" -> if (addedOrder != null) compareByDescending { addedOrder[it.isbn] ?: -1 } else compareByDescending<Book> { it.added }.then(byTitle)
        else -> compareByDescending<Book> { it.sold }.then(byTitle)
    }
    return found.sortedWith(comparator)
}

/** The app's Books: one page of results, the count, and the filters and price range of the matches. */
internal fun Ctx.booksJson(q: Query, pool: Collection<Book>, shopId: Int?, addedOrder: Map<String, Int>? = null): JsonObject {
    val found = find(q, pool, addedOrder)
    val pageItems = found.drop((q.page - 1) * q.pageSize).take(q.pageSize)

    val forCategories = pool.filter { matches(it, q, "category") }
    val categories = cat.topCategories.mapNotNull { top ->
        val count = forCategories.count { b -> b.categoryIds.any { cat.within(it, top.id) } }
        if (count == 0) null else jo(
            "id" to top.id, "name" to top.name, "count" to count,
            "subcategories" to top.children.mapNotNull { sub ->
                val n = forCategories.count { b -> b.categoryIds.any { cat.within(it, sub.id) } }
                if (n == 0) null else jo("id" to sub.id, "name" to sub.name, "count" to n, "subcategories" to emptyList<Any>())
            },
        )
    }
    val formats = pool.filter { matches(it, q, "format") }.map { it.format }.distinctBy { it.id }.sortedBy { it.id }
        .map { jo("id" to it.id, "name" to it.name) }
    val priced = pool.filter { matches(it, q, "price") }
    return jo(
        "totalFound" to found.size,
        "books" to pageItems.map { bookJson(it, shopId = shopId) },
        "filters" to jo("categories" to categories, "formats" to formats),
        "price" to if (priced.isEmpty()) null else jo(
            "min" to (priced.minOf { it.price } / 100).toInt(),
            "max" to ((priced.maxOf { it.price } + 99) / 100).toInt(),
        ),
    )
}

internal fun Ctx.search(): JsonObject {
    val q = Query.from(params)
    return booksJson(q, cat.books.values, params.int("shopId") ?: q.stockShopId)
}

/** Search texts (titles, contributors, categories) and the best-matching products for what is typed so far. */
internal fun Ctx.suggestions(): JsonObject {
    val term = params.one("term")?.trim().orEmpty()
    if (term.length < 2) return jo("suggestions" to emptyList<Any>(), "products" to emptyList<Any>())
    val typed = words(term)
    fun hit(text: String) = words(text).let { ws -> typed.all { t -> ws.any { it.startsWith(t) } } }
    val bySales = cat.books.values.sortedByDescending { it.sold }
    val texts = (bySales.map { it.title } + bySales.flatMap { b -> b.contributors.map { it.name } } + cat.categories.values.map { it.name })
        .filter { hit(it) }.distinct().take(5)
    val products = find(Query.from(Params(mapOf("term" to listOf(term)))), cat.books.values).take(4)
    return jo(
        "suggestions" to texts.map { jo("text" to it) },
        "products" to products.map { b ->
            jo("isbn" to b.isbn, "title" to b.title, "author" to b.author, "link" to bookLink(b), "rrpFormatted" to if (b.rrp > b.price) money(b.rrp) else null,
                "sellingPriceFormatted" to money(b.price), "bookFormat" to format(b), "bookCover" to cover(b))
        },
    )
}

// ---- the book -------------------------------------------------------------------------------

internal fun Ctx.bookJson(b: Book, detail: Boolean = false, shopId: Int? = null): JsonObject {
    val reviews = cat.reviewsOf(b.isbn)
    val wishlistIds = session.lists.filter { it.type == WISHLIST && b.isbn in it.items }.map { it.id }
    val saving = b.rrp - b.price
    return jo(
        "isbn" to b.isbn,
        "bookCover" to cover(b),
        "supplementaryImages" to if (detail) listOf(backCover(b)) else null,
        "title" to b.title,
        "subtitle" to b.subtitle,
        "categories" to b.categoryIds.mapNotNull { cat.category(it) }.map { jo("id" to it.id, "title" to it.name) },
        "contributors" to b.contributors.map { jo("name" to it.name, "id" to it.id, "type" to it.type, "is_clickable" to true) },
        "rrpLabel" to if (saving > 0) "RRP" else null,
        "rrpFormatted" to if (saving > 0) money(b.rrp) else null,
        "sellingPriceFormatted" to money(b.price),
        "priceForPayment" to plain(b.price),
        "savingsDescription" to if (saving > 0) "Save ${money(saving)} (${saving * 100 / b.rrp}%)" else null,
        "reviewCount" to reviews.size,
        "reviewStarRating" to if (reviews.isEmpty()) null else round1(cat.rating(b.isbn)),
        "bookFormat" to format(b),
        "flashes" to b.flashes,
        "components" to if (detail) bookComponents(b) else null,
        "is_on_wishlist" to wishlistIds.isNotEmpty(),
        "wishlist_ids" to wishlistIds,
        "availability" to searchAvailability(b, shopId),
        "publication_date" to b.published.toString(),
        "share_url" to "/book/${b.isbn}",
        "ctaAreaTitle" to if (b.loyaltyExclusive) "Exclusive to :loyalty_brand_logo: members" else null,
        "ctaAreaStyle" to if (b.loyaltyExclusive) "loyaltyBranded" else null,
        "canonicalSearchLink" to enc(b.title).replace("+", "%20").let { jo("link" to "$DEEP/plp?term=$it&screenTitle=$it", "text" to "View all editions") },
        "deliveryMessage" to if (detail) "Free UK delivery when you spend ${money(cat.freeDeliveryThreshold)}" else null,
        "isLoyaltyExclusive" to b.loyaltyExclusive,
        "noReviewsMessage" to if (reviews.isEmpty()) "No reviews yet. Be the first to review this book." else null,
        "jellyBooksUrl" to if (detail) "/book/${b.isbn}/inside" else null,
    )
}

/** The book page's components: the synopsis, the latest customer and bookseller reviews, and what the booksellers say. */
private fun Ctx.bookComponents(b: Book): JsonObject {
    val reviews = cat.reviewsOf(b.isbn).sortedByDescending { it.date }
    fun reviewComponent(order: Int, type: String, title: String, items: List<Review>) = jo(
        "isbn" to b.isbn, "order" to order, "displayType" to type, "title" to title,
        "link" to link("/reviews?isbn=${b.isbn}", "See all reviews"),
        "addReviewLink" to link("/writereview?isbn=${b.isbn}", "Write a review"),
        "items" to items.take(3).map { r ->
            jo("bookTitle" to b.title, "bookImage" to img("/covers/${b.isbn}-small.png"), "reviewTitle" to r.title,
                "reviewDescription" to r.body, "starRating" to r.rating, "author" to r.reviewer, "authorLocation" to r.location,
                "authorImage" to img("/img/64x64/${avatarColour(r.reviewer)}.png"), "bookFormat" to format(b),
                "verifiedPurchase" to r.verified, "gifted" to r.gifted)
        },
    )
    val booksellers = reviews.filter { it.bookseller }
    return jo(
        "synopsis" to listOf(jo("order" to 1, "text" to b.synopsis, "link" to bookLink(b).copyWith("text" to "Read more"))),
        "reviews" to listOfNotNull(
            if (booksellers.isEmpty()) null else reviewComponent(2, "bookseller", "Our booksellers say", booksellers),
            reviewComponent(3, "customer", "Customer reviews", reviews.filterNot { it.bookseller }),
        ),
        "fenlevel_says" to b.says?.let { listOf(jo("order" to 4, "text" to it)) },
        "featureItemCarousels" to listOf(jo("order" to 5, "title" to "You might also like",
            "items" to find(Query.of(b.categoryIds.firstOrNull(), "bestselling", 0), cat.books.values).filter { it.isbn != b.isbn }.take(5).map { featureItem(it) })),
    )
}

private fun avatarColour(name: String): String = "%06x".format(name.hashCode() and 0x7f7f7f)

// ---- availability -----------------------------------------------------------------------------

internal fun checkoutAvailability(b: Book) = jo(
    "available" to (b.onlineStock > 0),
    "headerText" to when {
        b.onlineStock <= 0 -> "Out of stock online"
        b.onlineStock <= 3 -> "Only ${b.onlineStock} left"
        else -> "In stock"
    },
    "availabilityText" to if (b.onlineStock > 0) "Usually dispatched within 24 hours" else "Check the shops below, or ask us to tell you when it's back",
    "buttonText" to if (b.onlineStock > 0) "Add to basket" else "Notify me",
    "stockStatusAlert" to (b.onlineStock <= 0),
)

internal fun stockLevel(n: Int) = when {
    n >= 4 -> "plentyAvailable"
    n > 0 -> "lowStock"
    else -> "outOfStock"
}

internal fun stockStatus(b: Book, n: Int) = when {
    n > 0 -> "shopInStock"
    b.onlineStock > 0 -> "orderFromHub"
    else -> "outOfStock"
}

internal fun Ctx.shopAvailability(b: Book, s: Shop): JsonObject {
    val n = b.stockIn(s.id)
    val (open, description) = openState(s)
    return jo(
        "shopId" to s.id, "shopName" to s.name, "available" to (n > 0),
        "availabilityText" to when (stockStatus(b, n)) {
            "shopInStock" -> "In stock at ${s.name}"
            "orderFromHub" -> "Order to ${s.name} for collection"
            else -> "Not in stock at ${s.name}"
        },
        "shopOpen" to open, "shopOpenDescription" to description, "latitude" to s.latitude, "longitude" to s.longitude,
        "stockLevel" to stockLevel(n), "stockStatus" to stockStatus(b, n),
    )
}

internal fun Ctx.searchAvailability(b: Book, shopId: Int?) = jo(
    "checkout" to checkoutAvailability(b),
    "reservation" to shopId?.let { cat.shops[it] }?.let { shopAvailability(b, it) },
)

/** The loyalty call to action of a members-only book, by what the caller still has to do. */
private fun Ctx.primaryCallToAction(b: Book): JsonObject? {
    if (!b.loyaltyExclusive) return null
    val (text, action) = when (user?.plusState) {
        null -> if (user == null) "Sign in to buy with :loyalty_brand_logo:" to "loginOrRegister" else "Join :loyalty_brand_logo: to buy" to "upgradeAccountToLoyalty"
        "toValidate" -> "Confirm your e-mail to buy" to "validateAccountEmail"
        "completed" -> "Buy with :loyalty_brand_logo:" to "purchaseOptions"
        else -> "Join :loyalty_brand_logo: to buy" to "completeLoyaltyRegistration"
    }
    return jo("brandedText" to text, "icon" to img("/img/24x24/1b4d3e.png"), "style" to "loyaltyBranded", "fallbackActionType" to "hideCta",
        "actionType" to action, "onActionSuccess" to "refreshActions")
}

internal fun Ctx.availability(isbn: String): JsonObject {
    val b = book(isbn)
    val ids = params.ints("shop_ids[]")
    val shops = if (ids.isEmpty()) cat.shops.values.toList() else ids.map { shop(it) }
    val abroad = cat.deliveryOptions.flatMap { it.countries }.filter { it != "GB" }.distinct()
    return jo(
        "checkout" to checkoutAvailability(b),
        "reservation" to shops.map { shopAvailability(b, it) },
        "stockInShops" to cat.shops.values.any { b.stockIn(it.id) > 0 },
        "pdpPrimaryCallToAction" to primaryCallToAction(b),
        "internationalShipping" to jo(
            "available" to (b.onlineStock > 0 && abroad.isNotEmpty()),
            "message" to if (b.onlineStock > 0 && abroad.isNotEmpty()) "We also deliver this book to ${abroad.joinToString(", ")}" else JsonNull,
            "link" to webLink("/help/terms", "Delivery terms"),
        ),
    )
}

internal fun Ctx.notifyMe(): JsonObject {
    val u = needUser()
    val b = book(body.str("isbn") ?: fail(400, "isbn is missing"))
    val push = body.bool("push_notification") ?: false
    val mail = body.bool("email") ?: false
    if (!push && !mail) fail(400, "Choose e-mail or a push notification")
    world.notifyRequests.removeAll { it.int("user_id") == u.userId && it.str("isbn") == b.isbn }
    world.notifyRequests += jo("user_id" to u.userId, "isbn" to b.isbn, "push_notification" to push, "email" to mail)
    return jo("status" to "success", "message" to "We'll tell you when ${b.title} is in stock")
}

// ---- reviews ------------------------------------------------------------------------------------

private fun reviewJson(r: Review, b: Book) = jo(
    "id" to r.id, "title" to r.title, "body" to r.body, "date" to r.date.toString(), "votes" to r.votes, "rating" to r.rating,
    "bookFormat" to format(b),
    "reviewer" to jo("name" to r.reviewer, "image" to img("/img/64x64/${avatarColour(r.reviewer)}.png"), "location" to r.location,
        "url" to "/reviews/reviewer/${enc(r.reviewer)}", "isBookseller" to r.bookseller),
    "verifiedPurchase" to r.verified, "gifted" to r.gifted,
)

/** A page of a book's reviews, sorted by rating, votes or date (sort=rating|votes|recent, then order=asc|desc). */
internal fun Ctx.reviews(isbn: String): JsonObject {
    val b = book(isbn)
    val size = cat.config.int("reviewsPageSize") ?: 10
    val page = (params.int("page") ?: 1).coerceAtLeast(1)
    val key = params.one("sort") ?: "recent"
    val ascending = params.one("order")?.lowercase() == "asc"
    var sorted = when (key) {
        "rating" -> cat.reviewsOf(isbn).sortedWith(compareBy<Review> { it.rating }.thenBy { it.date })
        "votes" -> cat.reviewsOf(isbn).sortedWith(compareBy<Review> { it.votes }.thenBy { it.date })
        else -> cat.reviewsOf(isbn).sortedWith(compareBy<Review> { it.date }.thenBy { it.id })
    }
    if (!ascending) sorted = sorted.reversed()
    val pages = maxOf(1, (sorted.size + size - 1) / size)
    return jo(
        "data" to sorted.drop((page - 1) * size).take(size).map { reviewJson(it, b) },
        "meta" to jo("current_page" to page, "last_page" to pages, "total" to sorted.size, "total_pages" to pages),
    )
}

internal fun Ctx.reviewPermissions(): JsonObject = when {
    user == null -> jo("can_write_reviews" to false, "message" to "Sign in to write a review")
    else -> jo("can_write_reviews" to true, "message" to JsonNull)
}

/** Posts a review (the request's keys in snake_case or camelCase); it shows in the book's reviews at once. */
internal fun Ctx.postReview(): JsonObject {
    val u = needUser()
    val b = book(body.str("isbn") ?: fail(400, "isbn is missing"))
    val title = body.strAny("review_title", "reviewTitle", "title")?.trim().orEmpty()
    val text = body.strAny("review_body", "reviewBody", "body")?.trim().orEmpty()
    val rating = body.int("rating") ?: 0
    if (rating !in 1..5) fail(422, "Give the book one to five stars")
    if (title.isEmpty() || text.isEmpty()) fail(422, "Give your review a title and some text")
    if (cat.reviews.any { it.isbn == b.isbn && it.userId == u.userId }) fail(422, "You have already reviewed this book")
    val bookseller = (body.bool("is_bookseller") ?: body.bool("isBookSeller") ?: false) && u.bookseller
    val verified = u.orders.any { o -> o.lines.any { it.first.isbn == b.isbn } }
    val review = Review((cat.reviews.maxOfOrNull { it.id } ?: 0) + 1, b.isbn, title, text, LocalDate.now(), 0, rating, u.name,
        null, bookseller, verified, null, u.userId)
    cat.reviews += review
    return jo("status" to "success", "id" to review.id)
}
