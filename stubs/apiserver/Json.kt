// Part of the stand-in for the bookshop's API server (see ApiServer.kt): small helpers to build and
// read JSON with kotlinx.serialization's JsonElement API, and money in pence.
package apiserver

import java.math.BigDecimal
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Any value to JSON: maps and lists nest, a Kotlin null becomes JSON null. */
internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> JsonPrimitive(value.toString())
}

/**
 * A JSON object from pairs. Pairs whose value is a Kotlin null are left out, so a field with a
 * default in the app's model keeps it; pass JsonNull where the model wants an explicit null.
 */
internal fun jo(vararg pairs: Pair<String, Any?>): JsonObject {
    val map = LinkedHashMap<String, JsonElement>()
    for ((key, value) in pairs) if (value != null) map[key] = json(value)
    return JsonObject(map)
}

internal fun JsonObject.copyWith(vararg pairs: Pair<String, Any?>): JsonObject {
    val map = LinkedHashMap<String, JsonElement>(this)
    for ((key, value) in pairs) if (value != null) map[key] = json(value) else map.remove(key)
    return JsonObject(map)
}

internal fun JsonElement?.asObj(): JsonObject? = this as? JsonObject

internal fun JsonElement?.asArr(): List<JsonElement> = (this as? JsonArray) ?: emptyList()

internal fun JsonObject.str(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

internal fun JsonObject.int(key: String): Int? = str(key)?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

internal fun JsonObject.bool(key: String): Boolean? = str(key)?.lowercase()?.toBooleanStrictOrNull()

internal fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

internal fun JsonObject.arr(key: String): List<JsonElement> = this[key].asArr()

internal fun JsonObject.ints(key: String): List<Int> = arr(key).mapNotNull { (it as? JsonPrimitive)?.content?.toIntOrNull() }

/** The first of several keys that is present: request bodies whose wire keys were never fixed. */
internal fun JsonObject.strAny(vararg keys: String): String? = keys.firstNotNullOfOrNull { str(it) }

/** "8.99" or 8.99 to pence; null for anything that isn't an amount. */
internal fun pence(text: String?): Long? =
    text?.trim()?.toBigDecimalOrNull()?.movePointRight(2)?.setScale(0, java.math.RoundingMode.HALF_UP)?.toLong()

internal fun JsonObject.pence(key: String): Long? = pence(str(key))

/** 899 to "£8.99", -120 to "-£1.20". */
internal fun money(p: Long): String = (if (p < 0) "-£" else "£") + plain(Math.abs(p))

/** 899 to "8.99". */
internal fun plain(p: Long): String = BigDecimal.valueOf(p, 2).toPlainString()

/** The app's DisplayDecimal: a value in pounds and its display form. */
internal fun displayDecimal(p: Long): JsonObject = jo("value" to p / 100.0, "formatted_value" to money(p))

internal fun displayCount(n: Int): JsonObject = jo("value" to n, "formatted_value" to n.toString())
