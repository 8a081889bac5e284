// A stand-in for the bookshop's API server (and the few web pages the app opens on it), because the
// real server can't be had here. It serves, on a loopback port, the endpoints the app's remotes call
// (under /anon/, /api/ and /oapi/, and the emergency messages at /android/messages.json), computing
// every answer from the data files in data/ and the state it keeps in memory per anonymous GUID or
// signed-in user. Sign-in is a plain stand-in: its own web form issues a one-time code. It takes no
// payments: anything left to pay after gift cards, Plus credit and promotions is refused as unpaid.
package apiserver

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ApiServer private constructor(
    private val http: HttpServer,
    private val pool: ExecutorService,
    internal val world: World,
) {
    /** The port it listens on (on 127.0.0.1). */
    val port: Int get() = http.address.port

    /** http://127.0.0.1:<port>, the base of every API and web URL it serves. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private val inFlight = AtomicInteger()
    private val answered = AtomicLong()

    /** Requests being answered now, and requests answered so far (a host waits on these for the network to settle). */
    val requestsInFlight: Int get() = inFlight.get()
    val requestsAnswered: Long get() = answered.get()

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        inFlight.incrementAndGet()
        try {
            answer(exchange)
        } finally {
            answered.incrementAndGet()
            inFlight.decrementAndGet()
        }
    }

    private fun answer(exchange: HttpExchange) {
        val res = try {
            val req = Req.read(exchange, port)
            synchronized(world) { Router(world, req).route() }
        } catch (e: ApiError) {
            e.res
        } catch (e: Exception) {
            Res.json(500, jo("status" to "error", "message" to (e.message ?: e.toString())))
        }
        try {
            res.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
            exchange.responseHeaders.set("Content-Type", res.type)
            if (res.body.isEmpty()) {
                exchange.sendResponseHeaders(res.status, -1)
            } else {
                exchange.sendResponseHeaders(res.status, res.body.size.toLong())
                exchange.responseBody.use { it.write(res.body) }
            }
        } finally {
            exchange.close()
        }
    }

    companion object {
        /**
         * Starts a server on [port] of 127.0.0.1 (0 picks a free port), with a fresh copy of the data.
         * User tokens it issues live [tokenLifetimeSeconds].
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, tokenLifetimeSeconds: Long = 3600): ApiServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "apiserver").apply { isDaemon = true } }
            val server = ApiServer(http, pool, World(tokenLifetimeSeconds))
            http.createContext("/") { server.handle(it) }
            http.executor = pool
            http.start()
            return server
        }
    }
}

/** Starts the stand-in on the port given as the first argument (default: a free one) and prints it. */
fun main(args: Array<String>) {
    val server = ApiServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("API server stand-in listening on ${server.baseUrl}")
}

internal class Params(val map: Map<String, List<String>>) {
    fun one(key: String): String? = map[key]?.lastOrNull()
    fun all(key: String): List<String> = map[key].orEmpty()
    fun int(key: String): Int? = one(key)?.toIntOrNull()
    fun ints(key: String): List<Int> = all(key).mapNotNull { it.toIntOrNull() }

    companion object {
        /** Splits a raw query or form body; a key without '=' gets "". */
        fun parse(raw: String?, into: MutableMap<String, MutableList<String>> = LinkedHashMap()): MutableMap<String, MutableList<String>> {
            raw?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
                val i = pair.indexOf('=')
                val key = decode(if (i < 0) pair else pair.substring(0, i))
                val value = if (i < 0) "" else decode(pair.substring(i + 1))
                into.getOrPut(key) { mutableListOf() } += value
            }
            return into
        }

        private fun decode(s: String): String = try {
            URLDecoder.decode(s, Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            s
        }
    }
}

internal class Req(
    val method: String,
    val path: String,
    val params: Params,
    val headers: Headers,
    val body: String,
    host: String,
) {
    /** Absolute links point back at this server, as the client reached it. */
    val base = "http://$host"

    fun header(name: String): String? = headers.getFirst(name)

    /** The bearer token of the Authorization header, if any. */
    val bearer: String? get() = header("Authorization")?.trim()?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()?.ifEmpty { null }

    val json: JsonObject by lazy {
        if (body.isBlank()) jo() else try {
            Json.parseToJsonElement(body) as? JsonObject ?: fail(400, "The body must be a JSON object")
        } catch (e: kotlinx.serialization.SerializationException) {
            fail(400, "The body is not JSON")
        }
    }

    companion object {
        fun read(ex: HttpExchange, port: Int): Req {
            val body = ex.requestBody.use { it.readBytes().decodeToString() }
            val map = Params.parse(ex.requestURI.rawQuery)
            if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) Params.parse(body, map)
            return Req(ex.requestMethod.uppercase(), ex.requestURI.path ?: "/", Params(map), ex.requestHeaders, body,
                ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
        }
    }
}

internal class Res(val status: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(status: Int, body: JsonElement) = Res(status, "application/json; charset=utf-8", body.toString().toByteArray())
        fun html(status: Int, text: String) = Res(status, "text/html; charset=utf-8", text.toByteArray())
        fun redirect(location: String) = Res(302, "text/html; charset=utf-8", "<a href=\"$location\">Continue</a>".toByteArray(), mapOf("Location" to location))
    }
}

internal class ApiError(val res: Res) : RuntimeException(null, null, false, false)

/** An error answer: {"status":"error","message":…}. */
internal fun fail(status: Int, message: String): Nothing = throw ApiError(Res.json(status, jo("status" to "error", "message" to message)))

/** The failure body the app decodes for refused addresses, payments and promo codes, with status 422. */
internal fun failure(message: String): Nothing = throw ApiError(Res.json(422, jo("failure_message" to message)))

/** One API call: who makes it, on which session, with the path after /anon/ or /api/ split into [seg]. */
internal class Ctx(val world: World, val req: Req, val user: Account?, val session: Session, val seg: List<String>) {
    val cat get() = world.cat
    val base get() = req.base
    val params get() = req.params
    val body get() = req.json

    fun needUser(): Account = user ?: fail(401, "Sign in to do this")

    /** The captured segments when the call is [method] on [pattern] ("*" captures one segment). */
    fun on(method: String, pattern: String): List<String>? {
        if (req.method != method) return null
        val parts = pattern.split('/')
        if (parts.size != seg.size) return null
        val captured = mutableListOf<String>()
        for (i in parts.indices) {
            if (parts[i] == "*") captured += seg[i] else if (parts[i] != seg[i]) return null
        }
        return captured
    }

    fun book(isbn: String): Book = cat.books[isbn.trim()] ?: fail(404, "No book with ISBN $isbn")

    fun shop(id: Int?): Shop = id?.let { cat.shops[it] } ?: fail(404, "No shop with id $id")
}

private val URL_KEYS = setOf("url", "webUrl", "backgroundImage", "detailUrl", "share_url", "shareUrl", "jellyBooksUrl", "link_privacy_policy", "link_cookie_policy")

/** Makes the site-relative URLs of an answer absolute against [base], and fills in "{base}" in links. */
internal fun absolutize(e: JsonElement, base: String): JsonElement = when (e) {
    is JsonObject -> JsonObject(e.mapValues { (k, v) ->
        if (k in URL_KEYS && v is JsonPrimitive && v.isString && v.content.startsWith("/")) JsonPrimitive(base + v.content)
        else absolutize(v, base)
    })
    is JsonArray -> JsonArray(e.map { absolutize(it, base) })
    is JsonPrimitive -> if (e.isString && e.content.contains("{base}")) JsonPrimitive(e.content.replace("{base}", base)) else e
}
