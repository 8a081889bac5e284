// Part of the stand-in for the bookshop's API server (see ApiServer.kt): the web pages the app opens
// in its web view - a plain sign-in and registration form that issues one-time codes and sends the
// browser to <base>/webview/token/<code>, the session refresh, the proxy, the Plus upgrade, the web
// checkout (ending at <base>/checkout/orderconfirmation), orders, help pages, a book's see-inside
// preview - and the placeholder images (one solid colour each) its data links to.
package apiserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URI
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal class Web(private val world: World, private val req: Req) {
    private val base = req.base
    private val cat = world.cat

    /** Web pages know the user from the Authorization header, or from the token their own forms and links carry. */
    private val user: Account? = (req.bearer ?: req.params.one("token"))?.let { world.userFor(it) }

    private val token: String? get() = (req.bearer ?: req.params.one("token"))?.takeIf { user != null }

    fun route(): Res {
        val path = req.path.trimEnd('/').ifEmpty { "/" }
        val help = cat.config.obj("helpPages")?.obj(path)
        return when {
            path.startsWith("/covers/") -> cover(path.removePrefix("/covers/").removeSuffix(".png"))
            path.startsWith("/img/") -> image(path.removePrefix("/img/").removeSuffix(".png"))
            path == "/webview/signin" -> signIn(register = false)
            path == "/webview/register" -> signIn(register = true)
            path.startsWith("/webview/token/") -> page("Signed in", "<p>You're signed in. Go back to the app to carry on.</p>")
            path == "/webview/refresh" -> refresh()
            path == "/webview/proxy" -> proxy()
            path == "/webview/upgrade" -> upgrade()
            path == "/checkout/delivery" -> checkout()
            path == "/checkout/orderconfirmation" -> orderConfirmation()
            path == "/account/orders" -> orders()
            path.startsWith("/account/vieworder/orderid/") -> order(path.substringAfterLast('/'))
            path == "/plus/validate" -> validate()
            path == "/app/close" || path == "/app/refresh" -> page("Done", "<p>Go back to the app to carry on.</p>")
            path.startsWith("/book/") && path.endsWith("/inside") -> inside(path.split('/')[2])
            path.startsWith("/book/") -> book(path.substringAfterLast('/'))
            path.startsWith("/wishlist/") -> wishlist(path.substringAfterLast('/'))
            path.startsWith("/reviews/reviewer/") -> reviewer(java.net.URLDecoder.decode(path.substringAfterLast('/'), Charsets.UTF_8))
            path.startsWith("/shop/") -> shop(path.substringAfterLast('/'))
            help != null -> page(help.str("title") ?: "Help", "<p>${esc(help.str("body") ?: "")}</p>")
            path == "/" -> page("Bookshop", "<p><a href=\"/webview/signin\">Sign in</a> or <a href=\"/webview/register\">create an account</a>.</p>")
            else -> page("Not found", "<p>There is no page at ${esc(path)}.</p>", 404)
        }
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun page(title: String, content: String, status: Int = 200) = Res.html(status, """
        <!doctype html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
        <title>${esc(title)}</title></head><body style="font-family:sans-serif;margin:1.5em">
        <h1>${esc(title)}</h1>$content</body></html>
        """.trimIndent())

    private fun withToken(path: String) = if (token == null) path else path + (if ('?' in path) "&" else "?") + "token=" + enc(token!!)

    private fun signInFirst() = page("Sign in", "<p>Please <a href=\"/webview/signin\">sign in</a> first.</p>", 401)

    // ---- sign-in --------------------------------------------------------------------------------

    /**
     * GET shows the form; POST signs in an existing account (or registers a new one) by e-mail and
     * sends the browser to webview/token/<one-time code>, which the app swaps for a user token.
     */
    private fun signIn(register: Boolean): Res {
        val title = if (register) "Create an account" else "Sign in"
        val action = if (register) "/webview/register" else "/webview/signin"
        fun form(error: String?, status: Int) = page(title, """
            ${if (error != null) "<p style=\"color:#b03a2e\">${esc(error)}</p>" else ""}
            <form method="post" action="$action">
            <p><label>E-mail <input type="email" name="email" required></label></p>
            ${if (register) "<p><label>Name <input type=\"text\" name=\"name\"></label></p><p><label><input type=\"checkbox\" name=\"join_plus\" value=\"true\"> Join Plus</label></p>" else ""}
            <p><button type="submit">$title</button></p></form>
            <p>${if (register) "<a href=\"/webview/signin\">I have an account</a>" else "<a href=\"/webview/register\">Create an account</a>"}</p>
            """.trimIndent(), status)
        if (req.method != "POST") return form(null, 200)
        val email = req.params.one("email")?.trim()
        if (!validEmail(email)) return form("Enter a valid e-mail address", 400)
        val existing = world.account(email!!)
        val acc = when {
            register && existing != null -> return form("There is already an account for $email. Sign in instead.", 409)
            register -> world.createAccount(email, req.params.one("name")?.trim().orEmpty()).also {
                if (req.params.one("join_plus") == "true") it.plusState = "completed"
            }
            existing == null -> return form("There is no account for $email.", 401)
            else -> existing
        }
        return Res.redirect("$base/webview/token/${world.issueCode(acc)}")
    }

    /** The web view's refresh: a live refresh token is swapped for a new sign-in code, else the form. */
    private fun refresh(): Res {
        val code = req.params.one("refresh_token")?.let { world.codeForRefresh(it, req.params.int("user_id")) }
            ?: return Res.redirect("$base/webview/signin")
        return Res.redirect("$base/webview/token/$code")
    }

    /** webview/proxy?url=<page of this site>: shows that page with the caller's headers. */
    private fun proxy(): Res {
        val target = req.params.one("url") ?: return page("Not found", "<p>No url given.</p>", 404)
        val uri = try {
            URI(target)
        } catch (e: java.net.URISyntaxException) {
            return page("Not found", "<p>${esc(target)} is not a URL.</p>", 404)
        }
        if ((uri.path ?: "/") == "/webview/proxy") return page("Not found", "<p>That page can't be shown.</p>", 404)
        val inner = Req("GET", uri.path ?: "/", Params(Params.parse(uri.rawQuery)), req.headers, "", base.removePrefix("http://"))
        return Web(world, inner).route()
    }

    // ---- account pages ---------------------------------------------------------------------------

    private fun upgrade(): Res {
        val u = user ?: return signInFirst()
        if (req.method == "POST") {
            u.plusState = "completed"
            if (req.params.one("student") == "true") u.cardType = "student"
            return Res.redirect("$base/app/close")
        }
        if (u.isMember) return page("Plus", "<p>You're already a Plus member. <a href=\"/app/close\">Done</a></p>")
        return page("Join Plus", """
            <p>Collect a stamp for every pound you spend on books.</p>
            <form method="post" action="/webview/upgrade"><input type="hidden" name="token" value="${esc(token!!)}">
            <p><label><input type="checkbox" name="student" value="true"> I'm a student</label></p>
            <p><button type="submit">Join Plus</button></p></form>
            """.trimIndent())
    }

    private fun validate(): Res {
        val acc = req.params.one("email")?.let { world.account(it) } ?: return page("Not found", "<p>No account for that e-mail.</p>", 404)
        if (acc.plusState == "toValidate") acc.plusState = "completed"
        return if (acc.isMember) page("Plus", "<p>Your Plus card is ready. <a href=\"/app/close\">Back to the app</a></p>")
        else page("Plus", "<p>${esc(acc.email)} hasn't joined Plus yet.</p>", 409)
    }

    /**
     * The web checkout: the basket, delivered to the user's address (or collected from their shop when
     * they have none), paid with their Plus credit and gift cards. The stand-in takes no card payment,
     * so an order with anything left to pay is refused (unpaid); a placed order sends the browser to
     * checkout/orderconfirmation.
     */
    private fun checkout(): Res {
        val u = user ?: return signInFirst()
        val ctx = Ctx(world, req, u, world.userSession(u), emptyList())
        if (ctx.session.lines.isEmpty()) return page("Checkout", "<p>Your basket is empty.</p>")
        val collect = u.defaultAddressId == null && u.preferredShopId != null
        val st = CheckoutState(collect, if (collect) u.preferredShopId else null, u.defaultAddressId, u.defaultDeliveryOptionId)
        u.giftCards.forEach { number -> cat.giftCards[number]?.let { st.giftCardAmounts[number] = it.balance } }
        st.plusCredit = u.credit
        val t = ctx.totals(u, st)
        val problem = when {
            t.address == null && t.store == null -> "Add a delivery address first."
            t.remaining > 0 -> "Your payment of ${money(t.remaining)} could not be taken: this site takes no card payments."
            else -> null
        }
        if (req.method == "POST") {
            if (problem != null) return page("Checkout", "<p style=\"color:#b03a2e\">${esc(problem)}</p>", 402)
            val order = ctx.placeOrder(u, t)
            return Res.redirect(base + withToken("/checkout/orderconfirmation?orderid=${order.number}"))
        }
        val rows = ctx.session.lines.joinToString("") { l ->
            val b = cat.books.getValue(l.isbn)
            "<li>${l.quantity} × ${esc(b.title)} – ${money(b.price * l.quantity)}</li>"
        }
        val where = t.store?.let { "Collect from ${it.name}: free" } ?: t.address?.let { "Delivery to ${it.str("address_line_1")}: ${money(t.delivery)}" }
        val paid = listOfNotNull(
            t.gift.sumOf { it.second }.takeIf { it > 0 }?.let { "Gift cards: ${money(-it)}" },
            t.plusCredit.takeIf { it > 0 }?.let { "Plus credit: ${money(-it)}" },
        )
        return page("Checkout", "<ul>$rows</ul><p>Books: ${money(t.items)}</p>" +
            (where?.let { "<p>${esc(it)}</p>" } ?: "") + paid.joinToString("") { "<p>$it</p>" } +
            "<p>To pay: ${money(t.remaining)}</p>" +
            (problem?.let { "<p>${esc(it)}</p>" } ?: "") +
            "<form method=\"post\" action=\"/checkout/delivery\"><input type=\"hidden\" name=\"token\" value=\"${esc(token!!)}\">" +
            "<p><button type=\"submit\">Place order</button></p></form>")
    }

    private fun orderConfirmation(): Res {
        val u = user ?: return signInFirst()
        val o = u.orders.firstOrNull { it.number == req.params.one("orderid") } ?: return page("Not found", "<p>No such order.</p>", 404)
        return page("Thank you", "<p>Your order number is ${o.number}.</p><p>${esc(o.where)}</p><p>Total ${money(o.total)}</p>")
    }

    /** An account page: as on the shop's site, it links to the privacy settings (which the app opens itself). */
    private fun accountPage(title: String, content: String) = page(title, "$content<p><a href=\"/account/privacysettings\">Privacy settings</a></p>")

    private fun orders(): Res {
        val u = user ?: return signInFirst()
        if (u.orders.isEmpty()) return accountPage("Your orders", "<p>You haven't ordered anything yet.</p>")
        val rows = u.orders.reversed().joinToString("") { o ->
            "<li><a href=\"${esc(withToken("/account/vieworder/orderid/${o.number}"))}\">${o.number}</a> – ${o.date} – ${money(o.total)}</li>"
        }
        return accountPage("Your orders", "<ul>$rows</ul>")
    }

    private fun order(number: String): Res {
        val u = user ?: return signInFirst()
        val o = u.orders.firstOrNull { it.number == number } ?: return page("Not found", "<p>No order $number.</p>", 404)
        val rows = o.lines.joinToString("") { (b, q) -> "<li>$q × ${esc(b.title)}</li>" }
        return accountPage("Order ${o.number}", "<p>${o.date} – ${esc(o.where)}</p><ul>$rows</ul><p>Total ${money(o.total)}" +
            (if (o.stamps > 0) ", ${o.stamps} Plus stamps" else "") + "</p>")
    }

    private fun book(isbn: String): Res {
        val b = cat.books[isbn] ?: return page("Not found", "<p>No book $isbn.</p>", 404)
        return page(b.title, "<p>${esc(b.contributors.joinToString { it.name })}</p><p>${esc(b.synopsis)}</p><p>${money(b.price)}</p>")
    }

    /** The "see inside" preview of a book: its opening, here the synopsis. */
    private fun inside(isbn: String): Res {
        val b = cat.books[isbn] ?: return page("Not found", "<p>No book $isbn.</p>", 404)
        return page("Inside ${b.title}", "<p>${esc(b.synopsis)}</p><p><a href=\"/app/close\">Close</a></p>")
    }

    private fun bookList(books: List<Book>) =
        "<ul>" + books.joinToString("") { "<li><a href=\"/book/${it.isbn}\">${esc(it.title)}</a> – ${money(it.price)}</li>" } + "</ul>"

    /** The page a wishlist's share link opens. */
    private fun wishlist(id: String): Res {
        val list = id.toIntOrNull()?.let { world.sharedList(it) } ?: return page("Not found", "<p>No wishlist $id.</p>", 404)
        return page(list.title, if (list.items.isEmpty()) "<p>This wishlist is empty.</p>" else bookList(list.items.reversed().map { cat.books.getValue(it) }))
    }

    private fun reviewer(name: String): Res {
        val reviews = cat.reviews.filter { it.reviewer == name }
        if (reviews.isEmpty()) return page("Not found", "<p>No reviews by ${esc(name)}.</p>", 404)
        return page("Reviews by $name", "<ul>" + reviews.joinToString("") { r ->
            "<li>${"★".repeat(r.rating)} <a href=\"/book/${r.isbn}\">${esc(cat.books.getValue(r.isbn).title)}</a>: ${esc(r.title)}</li>"
        } + "</ul>")
    }

    private fun shop(id: String): Res {
        val s = id.toIntOrNull()?.let { cat.shops[it] } ?: return page("Not found", "<p>No shop $id.</p>", 404)
        return page(s.name, "<p>${esc(s.address)}</p><p>${esc(openState(s).second)}</p><p>${esc(s.telephone)}</p>")
    }

    // ---- placeholder images ----------------------------------------------------------------------

    private fun cover(name: String): Res {
        val b = cat.books[name.substringBefore('-')] ?: return page("Not found", "<p>No cover $name.</p>", 404)
        val (w, h) = when (name.substringAfter('-', "medium")) {
            "small" -> 60 to 90
            "large" -> 300 to 450
            else -> 120 to 180
        }
        return png(w, h, b.colour)
    }

    /** img/<width>x<height>/<rrggbb>.png */
    private fun image(name: String): Res {
        val size = name.substringBefore('/').split('x').mapNotNull { it.toIntOrNull() }
        val colour = name.substringAfter('/')
        if (size.size != 2 || size.any { it !in 1..1600 } || !colour.matches(Regex("[0-9a-fA-F]{6}"))) {
            return page("Not found", "<p>No image $name.</p>", 404)
        }
        return png(size[0], size[1], colour)
    }

    private fun png(width: Int, height: Int, colour: String): Res {
        val rgb = colour.toInt(16)
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out ->
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (rgb shr 16).toByte()
                row[2 + x * 3] = (rgb shr 8).toByte()
                row[3 + x * 3] = rgb.toByte()
            }
            repeat(height) { out.write(row) }
        }
        val file = ByteArrayOutputStream()
        val data = DataOutputStream(file)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, content: ByteArray) {
            data.writeInt(content.size)
            val crc = CRC32()
            crc.update(type.toByteArray())
            crc.update(content)
            data.write(type.toByteArray())
            data.write(content)
            data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream().also { h ->
            DataOutputStream(h).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray()
        chunk("IHDR", header)
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return Res(200, "image/png", file.toByteArray())
    }
}
