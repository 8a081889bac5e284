// Part of the stand-in for the bookshop's API server (see ApiServer.kt): shops - opening state and
// hours from the weekly timetable, distance, search, stock per shop, click & collect reservations
// and the preferred shop.
package apiserver

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private fun dayName(d: DayOfWeek) = d.getDisplayName(TextStyle.FULL, Locale.UK)

/** Whether [s] is open now, and the words for it ("Open until 21:00", "Closed, opens Monday 09:00"). */
internal fun openState(s: Shop, now: LocalDateTime = LocalDateTime.now()): Pair<Boolean, String> {
    val today = s.hours[now.dayOfWeek]
    if (today != null && !now.toLocalTime().isBefore(today.first) && now.toLocalTime().isBefore(today.second)) {
        return true to "Open until ${today.second}"
    }
    if (today != null && now.toLocalTime().isBefore(today.first)) return false to "Closed, opens at ${today.first}"
    for (i in 1..7) {
        val day = now.toLocalDate().plusDays(i.toLong()).dayOfWeek
        val hours = s.hours[day] ?: continue
        return false to "Closed, opens ${if (i == 1) "tomorrow" else dayName(day)} at ${hours.first}"
    }
    return false to "Closed"
}

/** Miles between two points. */
internal fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 3958.8
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 2 * r * Math.asin(Math.sqrt(a))
}

/** The app's ShopStock, with the distance from [from] and the stock of [b] when given. */
private fun Ctx.shopStock(s: Shop, from: Pair<Double, Double>?, b: Book?): JsonObject {
    val (open, description) = openState(s)
    val n = b?.stockIn(s.id)
    return jo(
        "shopId" to s.id, "shopName" to s.name,
        "available" to n?.let { it > 0 },
        "availabilityText" to n?.let { if (it > 0) "In stock" else "Not in stock" },
        "distance" to from?.let { Math.round(distance(it.first, it.second, s.latitude, s.longitude) * 10) / 10.0 },
        "stockLevel" to n?.let { stockLevel(it) },
        "stockLevelMessage" to n?.let { if (it >= 4) "Plenty in stock" else if (it > 0) "Only $it left" else "Out of stock" },
        "stockStatus" to if (b != null) stockStatus(b, n!!) else null,
        "shopOpen" to open, "shopOpenDescription" to description,
        "detailUrl" to "/shop/${s.id}",
        "latitude" to s.latitude, "longitude" to s.longitude,
    )
}

private fun Ctx.coordinate(text: String?, name: String): Double = text?.toDoubleOrNull() ?: fail(400, "$name is missing or not a number")

/** Shops within [radius] miles of a point, nearest first. */
private fun Ctx.near(lat: Double, lon: Double, radius: Double?): List<Shop> =
    cat.shops.values.map { it to distance(lat, lon, it.latitude, it.longitude) }
        .filter { radius == null || it.second <= radius }.sortedBy { it.second }.map { it.first }

private fun textHit(s: Shop, text: String): Boolean {
    val t = text.trim().lowercase()
    return t.isNotEmpty() && listOf(s.name, s.title, s.address, s.city).any { it.lowercase().contains(t) }
}

internal fun Ctx.allShops(): JsonElement = JsonArray(cat.shops.values.sortedBy { it.name }.map { shopStock(it, null, null) })

internal fun Ctx.nearbyShops(lat: String, lon: String): JsonElement {
    val from = coordinate(lat, "latitude") to coordinate(lon, "longitude")
    val radius = params.one("distance")?.toDoubleOrNull()
    return JsonArray(near(from.first, from.second, radius).map { shopStock(it, from, null) })
}

internal fun Ctx.shopsByText(text: String): JsonElement =
    JsonArray(cat.shops.values.filter { textHit(it, text) }.sortedBy { it.name }.map { shopStock(it, null, null) })

/** Shops with the stock of a book: near a point (latitude, longitude, distance) or matching searchTerm. */
internal fun Ctx.shopsWithStock(isbn: String): JsonElement {
    val b = book(isbn)
    val term = params.one("searchTerm")
    if (term != null) return JsonArray(cat.shops.values.filter { textHit(it, term) }.sortedBy { it.name }.map { shopStock(it, null, b) })
    val from = coordinate(params.one("latitude"), "latitude") to coordinate(params.one("longitude"), "longitude")
    return JsonArray(near(from.first, from.second, params.one("distance")?.toDoubleOrNull()).map { shopStock(it, from, b) })
}

internal fun Ctx.shopResponse(id: String): JsonObject {
    val s = shop(id.toIntOrNull())
    val (open, description) = openState(s)
    val today = LocalDate.now()
    val hours = (0L..6L).associate { i ->
        val date = today.plusDays(i)
        val h = s.hours[date.dayOfWeek]
        date.toString() to jo("open" to h?.first?.toString(), "closed" to h?.second?.toString(),
            "display_string" to (h?.let { "${it.first} – ${it.second}" } ?: "Closed"), "day" to dayName(date.dayOfWeek))
    }
    return jo("shop_info" to jo(
        "name" to s.name, "title" to s.title, "email" to s.email, "telephone" to s.telephone, "address" to s.address,
        "description" to s.description, "latitude" to s.latitude, "longitude" to s.longitude, "tagLine" to s.tagLine,
        "backgroundImage" to "/img/800x400/${s.colour}.png", "openingHours" to hours, "floors" to s.floors,
        "socialMedia" to s.social.map { (title, path) -> jo("title" to title, "link" to webLink(path, title)) },
        "shopOpen" to open, "shopOpenDescription" to description,
    ))
}

/** A free click & collect reservation: one copy is taken out of the shop's stock and held for the user. */
internal fun Ctx.reserve(): JsonObject {
    val u = needUser()
    val b = book(body.str("isbn") ?: fail(400, "isbn is missing"))
    val s = shop(body.int("shopid") ?: body.int("shop_id"))
    if (b.stockIn(s.id) <= 0) fail(422, "${b.title} is not in stock at ${s.name}")
    b.shopStock[s.id] = b.stockIn(s.id) - 1
    val number = world.nextId()
    val days = cat.config.int("reservationHoldDays") ?: 3
    u.orders += Order(number.toString(), LocalDate.now(), listOf(b to 1), b.price, "Click & collect at ${s.name}", 0)
    return jo("status" to 200, "data" to jo("result" to "success", "data" to jo(
        "ccorderno" to number,
        "headerText" to "Reserved at ${s.name}",
        "descriptionText" to "We'll keep ${b.title} for you at ${s.name} for $days days. Pay when you collect it.",
        "CTAText" to "Done",
    )))
}

internal fun Ctx.setPreferredShop(): JsonObject {
    val u = needUser()
    if (params.int("userId") != u.userId) fail(403, "You can only set your own preferred shop")
    u.preferredShopId = shop(params.int("shopId")).id
    return jo("status" to "success")
}
