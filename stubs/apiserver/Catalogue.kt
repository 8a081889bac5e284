// Part of the stand-in for the bookshop's API server (see ApiServer.kt): the shop's data, read from
// the JSON files in data/ (books, categories, shops, reviews, pages, messages, payments, accounts,
// config). Each server instance reads its own copy, so stock and balances change per instance.
package apiserver

import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class Contributor(val id: String, val name: String, val type: String)

internal class Format(val id: Int, val code: String, val name: String)

internal class Book(
    val isbn: String,
    val title: String,
    val subtitle: String?,
    val contributors: List<Contributor>,
    val publisherId: Int,
    val publisherName: String,
    val format: Format,
    val price: Long,
    val rrp: Long,
    val categoryIds: List<Int>,
    val tagIds: List<Int>,
    val campaignIds: List<Int>,
    val bookListIds: List<Int>,
    val published: LocalDate,
    val added: LocalDate,
    val sold: Int,
    var onlineStock: Int,
    val shopStock: MutableMap<Int, Int>,
    val colour: String,
    val synopsis: String,
    /** What the shop's booksellers say about the book, if anything. */
    val says: String?,
    val loyaltyExclusive: Boolean,
    val flashes: JsonElement?,
) {
    val author: String get() = contributors.firstOrNull()?.name ?: ""
    fun stockIn(shopId: Int): Int = shopStock[shopId] ?: 0
}

internal class Category(val id: Int, val name: String, val highlighted: Boolean, val colour: String, val parent: Category?) {
    val children = mutableListOf<Category>()
    fun subtreeIds(): Set<Int> = setOf(id) + children.flatMap { it.subtreeIds() }
}

internal class Shop(
    val id: Int,
    val name: String,
    val title: String,
    val address: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
    val email: String,
    val telephone: String,
    val tagLine: String,
    val description: String?,
    val colour: String,
    /** Opening and closing time per weekday; a missing day is a closed day. */
    val hours: Map<DayOfWeek, Pair<LocalTime, LocalTime>>,
    val floors: JsonElement?,
    /** Title and web path of each social/events link. */
    val social: List<Pair<String, String>>,
)

internal class Review(
    val id: Int,
    val isbn: String,
    val title: String,
    val body: String,
    val date: LocalDate,
    val votes: Int,
    val rating: Int,
    val reviewer: String,
    val location: String?,
    val bookseller: Boolean,
    val verified: Boolean?,
    val gifted: Boolean?,
    val userId: Int?,
)

internal class DeliveryOption(
    val id: Int,
    val name: String,
    val extra: String,
    val price: Long,
    val freeOver: Long?,
    val countries: List<String>,
    val colour: String,
) {
    fun priceFor(itemTotal: Long): Long = if (freeOver != null && itemTotal >= freeOver) 0 else price
}

internal class PromoCode(
    val code: String,
    val offer: String,
    val percent: Int?,
    val amount: Long?,
    val minSpend: Long,
    val freeDelivery: Boolean,
)

internal class IssuedGiftCard(val number: String, val code: String, var balance: Long)

internal class Catalogue {
    val config = read("config.json")
    val formats: Map<Int, Format> = read("books.json").arr("formats").map { it as JsonObject }
        .associate { it.int("id")!! to Format(it.int("id")!!, it.str("code")!!, it.str("name")!!) }
    val books: Map<String, Book> = read("books.json").arr("books").map { book(it as JsonObject) }.associateBy { it.isbn }
    val categories = LinkedHashMap<Int, Category>()
    val topCategories: List<Category>
    val navigationStyle: JsonObject
    val shops: Map<Int, Shop> = read("shops.json").arr("shops").map { shop(it as JsonObject) }.associateBy { it.id }
    val reviews: MutableList<Review>
    val pages: JsonObject = read("pages.json")
    /** The emergency messages, a plain file the server hands out as it is at each request. */
    val messages: JsonObject get() = read("messages.json")
    val countries: List<JsonObject>
    val promoCodes: List<PromoCode>
    val giftCards: Map<String, IssuedGiftCard>
    val seedAccounts: List<JsonObject> = read("accounts.json").arr("accounts").map { it as JsonObject }
    val deliveryOptions: List<DeliveryOption> = config.arr("deliveryOptions").map {
        val o = it as JsonObject
        DeliveryOption(o.int("id")!!, o.str("name")!!, o.str("extra") ?: "", o.pence("price")!!, o.pence("freeOver"),
            o.arr("countries").map { c -> (c as kotlinx.serialization.json.JsonPrimitive).content }, o.str("colour") ?: "1b4d3e")
    }
    val freeDeliveryThreshold: Long = config.pence("freeDeliveryThreshold") ?: 0
    val maxLineQuantity: Int = config.int("maxLineQuantity") ?: 10
    val plus: JsonObject = config.obj("plus") ?: jo()
    val payments: JsonObject = config.obj("payments") ?: jo()

    init {
        val cats = read("categories.json")
        navigationStyle = cats.obj("navigation") ?: jo()
        fun add(o: JsonObject, parent: Category?): Category {
            val c = Category(o.int("id")!!, o.str("name")!!, o.bool("highlighted") ?: false, o.str("colour") ?: "7f8c8d", parent)
            categories[c.id] = c
            o.arr("children").forEach { c.children += add(it as JsonObject, c) }
            return c
        }
        topCategories = cats.arr("categories").map { add(it as JsonObject, null) }

        reviews = read("reviews.json").arr("reviews").mapIndexed { i, e ->
            val o = e as JsonObject
            Review(i + 1, o.str("isbn")!!, o.str("title")!!, o.str("body")!!, LocalDate.parse(o.str("date")!!), o.int("votes") ?: 0,
                o.int("rating")!!, o.str("reviewer")!!, o.str("location"), o.bool("bookseller") ?: false, o.bool("verified"),
                o.bool("gifted"), null)
        }.toMutableList()

        val pay = read("payments.json")
        countries = pay.arr("countries").map { it as JsonObject }
        promoCodes = pay.arr("promoCodes").map {
            val o = it as JsonObject
            PromoCode(o.str("code")!!, o.str("offer")!!, o.int("percent"), o.pence("amount"), o.pence("minSpend") ?: 0,
                o.bool("freeDelivery") ?: false)
        }
        giftCards = pay.arr("giftCards").map {
            val o = it as JsonObject
            IssuedGiftCard(o.str("number")!!, o.str("code")!!, o.pence("balance")!!)
        }.associateBy { it.number }
    }

    fun category(id: Int): Category? = categories[id]

    /** True when category [id] is [ancestor] or lies below it. */
    fun within(id: Int, ancestor: Int): Boolean {
        var c = categories[id]
        while (c != null) {
            if (c.id == ancestor) return true
            c = c.parent
        }
        return false
    }

    fun reviewsOf(isbn: String): List<Review> = reviews.filter { it.isbn == isbn }

    fun rating(isbn: String): Double {
        val r = reviewsOf(isbn)
        return if (r.isEmpty()) 0.0 else r.sumOf { it.rating }.toDouble() / r.size
    }

    private fun book(o: JsonObject): Book {
        val publisher = o.obj("publisher") ?: jo()
        return Book(
            isbn = o.str("isbn")!!,
            title = o.str("title")!!,
            subtitle = o.str("subtitle"),
            contributors = o.arr("contributors").map {
                val c = it as JsonObject
                Contributor(c.str("id")!!, c.str("name")!!, c.str("type") ?: "Author")
            },
            publisherId = publisher.int("id") ?: 0,
            publisherName = publisher.str("name") ?: "",
            format = formats.getValue(o.int("format")!!),
            price = o.pence("price")!!,
            rrp = o.pence("rrp") ?: o.pence("price")!!,
            categoryIds = o.ints("categories"),
            tagIds = o.ints("tags"),
            campaignIds = o.ints("campaigns"),
            bookListIds = o.ints("bookLists"),
            published = LocalDate.parse(o.str("published")!!),
            added = LocalDate.parse(o.str("added")!!),
            sold = o.int("sold") ?: 0,
            onlineStock = o.int("onlineStock") ?: 0,
            shopStock = (o.obj("shopStock") ?: jo()).entries.associate { it.key.toInt() to (it.value as kotlinx.serialization.json.JsonPrimitive).content.toInt() }.toMutableMap(),
            colour = o.str("colour") ?: "7f8c8d",
            synopsis = o.str("synopsis") ?: "",
            says = o.str("says"),
            loyaltyExclusive = o.bool("loyaltyExclusive") ?: false,
            flashes = o["flashes"],
        )
    }

    private fun shop(o: JsonObject): Shop {
        val hours = (o.obj("hours") ?: jo()).entries.mapNotNull { (day, value) ->
            val times = value.asArr().map { (it as kotlinx.serialization.json.JsonPrimitive).content }
            if (times.size == 2) DayOfWeek.valueOf(day.uppercase()) to (LocalTime.parse(times[0]) to LocalTime.parse(times[1])) else null
        }.toMap()
        return Shop(o.int("id")!!, o.str("name")!!, o.str("title") ?: o.str("name")!!, o.str("address") ?: "", o.str("city") ?: "",
            o.str("latitude")!!.toDouble(), o.str("longitude")!!.toDouble(), o.str("email") ?: "", o.str("telephone") ?: "",
            o.str("tagLine") ?: "", o.str("description"), o.str("colour") ?: "1b4d3e", hours, o["floors"],
            o.arr("socialMedia").map { (it as JsonObject).let { s -> s.str("title")!! to s.str("path")!! } })
    }

    companion object {
        /**
         * Reads <name> from the directory the system property apiserver.data names, when it has that file;
         * else data/<name> from the class path (stubs/ is a resource root), else from the source tree.
         */
        fun read(name: String): JsonObject {
            val text = System.getProperty("apiserver.data")?.let { File(it, name) }?.takeIf { it.isFile }?.readText()
                ?: Catalogue::class.java.getResourceAsStream("/apiserver/data/$name")?.use { it.readBytes().decodeToString() }
                ?: File("stubs/apiserver/data", name).readText()
            return Json.parseToJsonElement(text) as JsonObject
        }
    }
}
