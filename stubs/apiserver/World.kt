// Part of the stand-in for the bookshop's API server (see ApiServer.kt): the state it keeps in
// memory - accounts, sign-in codes and tokens, and a session (basket, product lists) per anonymous
// GUID or signed-in user.
package apiserver

import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonObject

internal class Line(val id: Int, val isbn: String, var quantity: Int, val source: String?)

internal class ProductList(val id: Int, val type: String, var title: String, var isDefault: Boolean) {
    /** ISBNs in the order they were added (the latest last). */
    val items = mutableListOf<String>()
}

internal class Session(val key: String, val basketId: Int) {
    val lines = mutableListOf<Line>()
    val lists = mutableListOf<ProductList>()
    var pushToken: String? = null
}

internal class SavedCard(val id: Int, val brand: String, val last4: String)

internal class Order(
    val number: String,
    val date: LocalDate,
    val lines: List<Pair<Book, Int>>,
    val total: Long,
    val where: String,
    val stamps: Int,
)

internal class Account(val userId: Int, val email: String, val name: String) {
    /** null (no Plus), "toRegister" (a card from a shop, registration not completed), "toValidate" or "completed". */
    var plusState: String? = null
    var cardType = "standard"
    var stamps = 0
    var credit = 0L
    var bookseller = false
    var preferredShopId: Int? = null
    val addresses = mutableListOf<JsonObject>()
    var defaultAddressId: Int? = null
    var defaultDeliveryOptionId = 1
    val giftCards = mutableListOf<String>()
    val cards = mutableListOf<SavedCard>()
    val orders = mutableListOf<Order>()
    var checkout: CheckoutState? = null
    val isMember: Boolean get() = plusState == "completed"
}

internal class TokenPair(val access: String, val refresh: String, val userId: Int, val expiresAt: Instant)

internal class LoginCode(val userId: Int, val expiresAt: Instant)

internal class World(val tokenLifetimeSeconds: Long) {
    val cat = Catalogue()
    val accounts = LinkedHashMap<Int, Account>()
    private val sessions = HashMap<String, Session>()
    private val byAccess = HashMap<String, TokenPair>()
    private val byRefresh = HashMap<String, TokenPair>()
    private val codes = HashMap<String, LoginCode>()
    val notifyRequests = mutableListOf<JsonObject>()
    private val random = SecureRandom()
    private var lastId = 1000

    init {
        cat.seedAccounts.forEach { o ->
            val acc = createAccount(o.str("email")!!, o.str("name") ?: "")
            acc.plusState = o.str("plus")
            acc.cardType = o.str("cardType") ?: "standard"
            acc.stamps = o.int("stamps") ?: 0
            acc.credit = o.pence("credit") ?: 0
            acc.bookseller = o.bool("bookseller") ?: false
            acc.preferredShopId = o.int("preferredShop")
            o.arr("cards").mapNotNull { it.asObj() }.forEach { c ->
                acc.cards += SavedCard(nextId(), c.str("brand") ?: "VISA", c.str("last4") ?: "0000")
            }
        }
    }

    fun nextId(): Int = ++lastId

    fun token(bytes: Int = 18): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    fun session(key: String): Session = sessions.getOrPut(key) { Session(key, nextId()) }

    fun userSession(acc: Account): Session = session("user:${acc.userId}")

    /** Calls without an AnonGuid share one session. */
    fun guidSession(guid: String?): Session = session(if (guid.isNullOrBlank()) "shared" else "guid:$guid")

    /** A product list by id, whoever's it is (for its share page). */
    fun sharedList(id: Int): ProductList? = sessions.values.flatMap { it.lists }.firstOrNull { it.id == id && it.type == WISHLIST }

    fun newGuid(): String = java.util.UUID.randomUUID().toString().also { session("guid:$it") }

    fun account(email: String): Account? = accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun createAccount(email: String, name: String): Account {
        val acc = Account(accounts.size + 1001, email.trim(), name.ifBlank { email.substringBefore('@') })
        accounts[acc.userId] = acc
        return acc
    }

    /** A one-time code for the web sign-in, swapped for tokens at access_token/{code} within ten minutes. */
    fun issueCode(acc: Account): String = token(12).also { codes[it] = LoginCode(acc.userId, Instant.now().plusSeconds(600)) }

    fun redeemCode(code: String): Account? {
        val c = codes.remove(code) ?: return null
        return if (c.expiresAt.isAfter(Instant.now())) accounts[c.userId] else null
    }

    fun issueTokens(acc: Account): TokenPair {
        val pair = TokenPair(token(), token(), acc.userId, Instant.now().plusSeconds(tokenLifetimeSeconds))
        byAccess[pair.access] = pair
        byRefresh[pair.refresh] = pair
        return pair
    }

    /** The account of a live access token; null for an unknown, revoked or expired one. */
    fun userFor(access: String): Account? {
        val pair = byAccess[access] ?: return null
        return if (pair.expiresAt.isAfter(Instant.now())) accounts[pair.userId] else null
    }

    fun pairFor(access: String): TokenPair? = byAccess[access]

    /** A refresh token is good once: it and its access token are revoked and a new pair issued. */
    fun refresh(refreshToken: String, userId: Int?): TokenPair? {
        val old = byRefresh[refreshToken] ?: return null
        if (userId != null && userId != old.userId) return null
        revoke(old)
        return issueTokens(accounts.getValue(old.userId))
    }

    /** The web refresh page: a live refresh token of [userId] is used up for a new sign-in code. */
    fun codeForRefresh(refreshToken: String, userId: Int?): String? {
        val old = byRefresh[refreshToken]?.takeIf { userId == null || it.userId == userId } ?: return null
        revoke(old)
        return issueCode(accounts.getValue(old.userId))
    }

    fun revoke(pair: TokenPair) {
        byAccess.remove(pair.access)
        byRefresh.remove(pair.refresh)
    }

    /** The user token as the app decodes it; expires is local time in the form the app writes and parses. */
    fun userTokenJson(pair: TokenPair, acc: Account): JsonObject = jo(
        "access_token" to pair.access,
        "refresh_token" to pair.refresh,
        "expires" to LocalDateTime.ofInstant(pair.expiresAt, ZoneId.systemDefault()).format(EXPIRES_FORMAT),
        "email" to acc.email,
        "user_id" to acc.userId,
    )

    companion object {
        val EXPIRES_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
