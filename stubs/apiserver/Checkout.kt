// Part of the stand-in for the bookshop's API server (see ApiServer.kt): the native checkout
// (addresses, delivery, promo codes, gift cards, Plus credit, orders) and the Plus loyalty card.
// It is no payment processor: a purchase that still has something to pay is refused (unpaid);
// one that gift cards, Plus credit and promotions cover in full becomes an order.
package apiserver

import java.time.LocalDate
import java.util.Base64
import kotlinx.serialization.json.JsonObject

internal class CheckoutState(val storeCollection: Boolean, val storeId: Int?, val addressId: Int?, val optionId: Int) {
    val promoCodes = mutableListOf<String>()
    val giftCardAmounts = LinkedHashMap<String, Long>()
    var plusCredit = 0L
    var feedback: String? = null
}

/** What a checkout adds up to, in pence. */
internal class Totals(
    val items: Long,
    val delivery: Long,
    val staffDiscount: Long,
    val promos: List<Pair<PromoCode, Long>>,
    val gift: List<Pair<IssuedGiftCard, Long>>,
    val plusCredit: Long,
    val remaining: Long,
    val option: DeliveryOption?,
    val address: JsonObject?,
    val store: Shop?,
) {
    /** What the books come to after discounts on them: Plus stamps are earned on this. */
    val discounted: Long get() = items - staffDiscount - promos.filterNot { it.first.freeDelivery }.sumOf { it.second }
}

private const val STAFF_DISCOUNT_PERCENT = 10

internal fun Ctx.totals(u: Account, st: CheckoutState): Totals {
    val items = itemTotal()
    val store = if (st.storeCollection) st.storeId?.let { cat.shops[it] } else null
    val address = if (st.storeCollection) null else u.addresses.firstOrNull { it.int("address_id") == st.addressId }
    val option = address?.let { a -> optionsFor(a.str("country_code")).let { all -> all.firstOrNull { it.id == st.optionId } ?: all.firstOrNull() } }
    val delivery = option?.priceFor(items) ?: 0
    var due = items + delivery
    val staff = if (u.bookseller) items * STAFF_DISCOUNT_PERCENT / 100 else 0
    due -= staff
    val promos = st.promoCodes.mapNotNull { code -> cat.promoCodes.firstOrNull { it.code == code && items >= it.minSpend } }.map { p ->
        val off = when {
            p.freeDelivery -> delivery
            p.percent != null -> items * p.percent / 100
            else -> p.amount ?: 0
        }.coerceAtMost(due)
        due -= off
        p to off
    }
    val gift = st.giftCardAmounts.mapNotNull { (number, wanted) ->
        cat.giftCards[number]?.let { card -> minOf(wanted, card.balance, due).also { due -= it }.let { card to it } }
    }
    val credit = minOf(st.plusCredit, u.credit, due)
    due -= credit
    return Totals(items, delivery, staff, promos, gift, credit, due, option, address, store)
}

private fun giftCardJson(card: IssuedGiftCard) = jo(
    "gift_card_number" to card.number,
    "gift_card_obscured_display_name" to "Gift card ending ${card.number.takeLast(4)}",
    "current_value" to displayDecimal(card.balance),
)

private fun Ctx.logoMark(type: String, colour: String) = jo("type" to type, "vector" to img("/img/50x32/$colour.png", type))

private fun Ctx.cardJson(c: SavedCard) = jo(
    "card_id" to c.id, "card_type" to c.brand, "card_last_4" to c.last4,
    "payment_logo_mark" to logoMark("card", "1a1f71"),
)

/** The app's CheckoutSession for the user's basket and checkout choices; a feedback message is given once. */
internal fun Ctx.sessionJson(u: Account, st: CheckoutState): JsonObject {
    val t = totals(u, st)
    val feedback = st.feedback
    st.feedback = null
    val perReward = cat.plus.int("stampsPerReward") ?: 100
    val lines = session.lines.map { book(it.isbn) to it.quantity }
    return jo(
        "checkout_basket_summary" to jo(
            "total_item_count" to lines.sumOf { it.second },
            "item_only_total_price" to displayDecimal(t.items),
            "order_plus_stamps_to_earn" to displayCount(if (u.isMember) stampsFor(t.discounted) else 0),
            "plus_stamps_remaining_until_next_credit" to displayCount(perReward - u.stamps % perReward),
            "basket_items" to lines.map { (b, q) ->
                jo("product_isbn" to b.isbn, "product_title" to b.title, "product_sale_price" to displayDecimal(b.price),
                    "quantity" to q, "basket_item_sale_price" to displayDecimal(b.price * q))
            },
        ),
        "is_store_collection" to st.storeCollection,
        "collection_details" to t.store?.let {
            jo("collection_store" to jo("shop_id" to it.id, "shop_name" to it.name, "shop_address_hint" to it.city, "shop_address_full" to it.address))
        },
        "delivery_details" to if (t.address == null || t.option == null) null else jo(
            "delivery_address" to t.address,
            "delivery_option_category_id" to t.option.id,
            "delivery_option_display_name" to t.option.name,
            "delivery_option_price" to displayDecimal(t.delivery),
            "basket_items_and_delivery_total_price" to displayDecimal(t.items + t.delivery),
        ),
        "all_payment_logo_marks" to cat.payments.arr("logoMarks").map { (it as JsonObject).let { m -> logoMark(m.str("type")!!, m.str("colour")!!) } },
        "payment_methods_available" to jo(
            "all_gift_cards" to u.giftCards.mapNotNull { cat.giftCards[it] }.map { giftCardJson(it) },
            "all_gift_cards_total" to displayDecimal(u.giftCards.mapNotNull { cat.giftCards[it] }.sumOf { it.balance }),
            "account_plus_credit" to displayDecimal(u.credit),
            "remaining_plus_credit" to displayDecimal(u.credit - t.plusCredit),
            "available_payment_cards" to u.cards.map { cardJson(it) },
        ),
        "payment_methods_applied" to jo(
            "applied_gift_cards" to t.gift.filter { it.second > 0 }.map { (card, amount) ->
                jo("gift_card" to giftCardJson(card), "basket_value_applied" to displayDecimal(amount))
            },
            "applied_gift_card_total" to displayDecimal(t.gift.sumOf { it.second }),
            "applied_plus_credit" to displayDecimal(t.plusCredit),
            "applied_promocodes" to t.promos.map { (p, off) ->
                jo("code" to p.code, "offer_description" to p.offer, "discount_description" to money(-off), "basket_discount_value" to displayDecimal(off))
            },
            "auto_applied_user_discounts" to if (t.staffDiscount == 0L) emptyList() else listOf(
                jo("discount_description" to "Staff discount ($STAFF_DISCOUNT_PERCENT%)", "basket_discount_value" to displayDecimal(t.staffDiscount)),
            ),
        ),
        "remaining_balance_to_pay" to displayDecimal(t.remaining),
        "remaining_balance_to_pay_for_payment" to plain(t.remaining),
        "terms_and_conditions_link" to webLink(cat.config.str("termsPath") ?: "/help/terms", "Terms and conditions"),
        "last_action_feedback_message" to feedback,
    )
}

private fun Ctx.checkout(u: Account): CheckoutState =
    u.checkout ?: CheckoutState(false, null, u.defaultAddressId, u.defaultDeliveryOptionId).also { u.checkout = it }

/** Runs [change] on the user's checkout and answers the session after it. */
private fun Ctx.onCheckout(change: (Account, CheckoutState) -> Unit): JsonObject {
    val u = needUser()
    val st = checkout(u)
    change(u, st)
    return sessionJson(u, st)
}

internal fun Ctx.newCheckout(): JsonObject {
    val u = needUser()
    if (session.lines.isEmpty()) failure("Your basket is empty")
    val collect = body.bool("is_store_collection") ?: false
    val storeId = if (collect) shop(body.int("selected_collection_store_id") ?: u.preferredShopId).id else null
    val addressId = body.int("selected_delivery_address_id") ?: u.defaultAddressId
    if (!collect && addressId != null && u.addresses.none { it.int("address_id") == addressId }) fail(404, "No address $addressId")
    val optionId = body.int("selected_delivery_option_category_id") ?: u.defaultDeliveryOptionId
    if (cat.deliveryOptions.none { it.id == optionId }) fail(404, "No delivery option $optionId")
    val st = CheckoutState(collect, storeId, addressId, optionId)
    u.checkout = st
    return sessionJson(u, st)
}

// ---- addresses --------------------------------------------------------------------------------

private fun Ctx.country(code: String?): JsonObject? = cat.countries.firstOrNull { it.str("code") == code }

/** Checks an Address the app sends; the refusal is the failure body the app decodes. */
private fun Ctx.checkedAddress(a: JsonObject, id: Int): JsonObject {
    fun need(key: String, what: String) = a.str(key)?.trim()?.ifEmpty { null } ?: failure("Enter $what")
    val first = need("first_name", "a first name")
    val last = need("last_name", "a last name")
    val line1 = need("address_line_1", "the first line of the address")
    val city = need("city", "a town or city")
    val country = country(a.str("country_code")) ?: failure("Choose a country")
    val delivery = a.bool("is_delivery_address") ?: true
    val billing = a.bool("is_billing_address") ?: true
    if (delivery && country.bool("delivery") != true) failure("We can't deliver to ${country.str("name")}")
    if (billing && country.bool("billing") != true) failure("We can't take billing addresses in ${country.str("name")}")
    val postcode = a.str("postal_code")?.trim()?.ifEmpty { null }
    if (postcode == null && country.bool("postalCodeMandatory") == true) failure("Enter a ${country.str("postalCode")?.lowercase() ?: "postcode"}")
    val provinces = country.arr("provinces").map { it as JsonObject }
    val province = if (provinces.isEmpty()) a.str("province") else {
        provinces.firstOrNull { it.int("id") == a.int("province_id") }?.str("name") ?: failure("Choose a ${country.str("province")?.lowercase() ?: "province"}")
    }
    return jo(
        "address_id" to id, "is_delivery_address" to delivery, "is_billing_address" to billing, "first_name" to first, "last_name" to last,
        "country_code" to country.str("code"), "country_display_name" to country.str("name"), "postal_code" to postcode,
        "address_line_1" to line1, "address_line_2" to a.str("address_line_2"), "city" to city,
        "province_id" to if (provinces.isEmpty()) null else a.int("province_id"), "province" to province,
    )
}

internal fun Ctx.addAddress(): JsonObject {
    val u = needUser()
    val address = checkedAddress(body.obj("new_address") ?: fail(400, "new_address is missing"), world.nextId())
    u.addresses += address
    if (u.defaultAddressId == null && address.bool("is_delivery_address") == true) u.defaultAddressId = address.int("address_id")
    return jo("created_address_id" to address.int("address_id"), "all_addresses" to u.addresses)
}

internal fun Ctx.addresses(): JsonObject {
    val u = needUser()
    return jo("addresses" to u.addresses, "default_delivery_address_id" to (u.defaultAddressId ?: 0),
        "default_delivery_option_category_id" to u.defaultDeliveryOptionId)
}

internal fun Ctx.setDefaultAddress(): JsonObject {
    val u = needUser()
    val id = body.int("new_default_delivery_address_id")
    u.defaultAddressId = u.addresses.firstOrNull { it.int("address_id") == id && it.bool("is_delivery_address") == true }?.int("address_id")
        ?: fail(404, "No delivery address $id")
    return jo("status" to "success")
}

internal fun Ctx.setDefaultDeliveryOption(): JsonObject {
    val u = needUser()
    val id = body.int("new_default_delivery_option_category_id")
    u.defaultDeliveryOptionId = cat.deliveryOptions.firstOrNull { it.id == id }?.id ?: fail(404, "No delivery option $id")
    return jo("status" to "success")
}

internal fun Ctx.countries() = jo("address_countries" to cat.countries.map { c ->
    jo("country_code" to c.str("code"), "country_display_name" to c.str("name"), "postal_code_display_name" to c.str("postalCode"),
        "province_display_name" to c.str("province"), "city_display_name" to c.str("city"),
        "is_postal_code_mandatory" to (c.bool("postalCodeMandatory") ?: false),
        "is_province_freeform" to (c.bool("provinceFreeform") ?: c.arr("provinces").isEmpty()),
        "is_valid_delivery_address_country" to (c.bool("delivery") ?: false).toString(),
        "is_valid_billing_address_country" to (c.bool("billing") ?: false).toString())
})

internal fun Ctx.provinces(code: String): JsonObject {
    val c = country(code) ?: fail(404, "No country $code")
    return jo("address_provinces" to c.arr("provinces").map { it as JsonObject }.map {
        jo("province_id" to it.int("id"), "province_code" to it.str("code"), "province_display_name" to it.str("name"), "country_code" to code)
    })
}

internal fun Ctx.paymentConfig() = jo(
    "payment_settings" to jo("payment_currency" to (cat.payments.str("currency") ?: "GBP")),
    "payment_flows" to jo("disable_apple_pay" to (cat.payments.bool("disableApplePay") ?: false),
        "disable_google_pay" to (cat.payments.bool("disableGooglePay") ?: false)),
)

/** An opaque token: the payment processor it would be for is not part of the stand-in. */
internal fun Ctx.clientToken(): JsonObject {
    needUser()
    // This string is not a Braintree client token. A real client token is a base64 string that the
    // gateway generates and that the Braintree client SDK decodes for its configuration, so the
    // SDK cannot start from this one.
    return jo("braintree_client_token" to "standin-${world.token(12)}")
}

// ---- paying -----------------------------------------------------------------------------------

internal fun Ctx.addAccountGiftCard() = onCheckout { u, st ->
    val g = body.obj("new_gift_card") ?: fail(400, "new_gift_card is missing")
    val number = g.str("gift_card_number")?.filterNot { it.isWhitespace() }.orEmpty()
    val code = g.str("security_code")?.trim().orEmpty()
    if (!number.matches(Regex("\\d{19}")) || !code.matches(Regex("\\d{3}"))) failure("Enter the 19-digit card number and the 3-digit security code")
    val card = cat.giftCards[number]?.takeIf { it.code == code } ?: failure("We couldn't find a gift card with that number and code")
    if (number in u.giftCards) failure("That gift card is already on your account")
    if (card.balance <= 0) failure("That gift card has no balance left")
    u.giftCards += number
    // A card added at checkout is applied at once, as far as its balance and what is due go.
    st.giftCardAmounts[number] = card.balance
    st.feedback = "Gift card ending ${number.takeLast(4)} added"
}

internal fun Ctx.setGiftCardAmounts() = onCheckout { u, st ->
    body.arr("gift_card_values").map { it as JsonObject }.forEach { v ->
        val number = v.str("gift_card_number")
        if (number !in u.giftCards) failure("That gift card isn't on your account")
        val amount = v.pence("new_value_to_apply")?.takeIf { it >= 0 } ?: failure("Enter an amount")
        if (amount == 0L) st.giftCardAmounts.remove(number!!) else st.giftCardAmounts[number!!] = amount
    }
    st.feedback = "Gift cards updated"
}

internal fun Ctx.setPlusCredit() = onCheckout { u, st ->
    val amount = body.pence("new_plus_credit_to_apply")?.takeIf { it >= 0 } ?: failure("Enter an amount")
    if (amount > 0 && !u.isMember) failure("Plus credit is for Plus members")
    if (amount > u.credit) failure("You have ${money(u.credit)} of Plus credit")
    st.plusCredit = amount
    st.feedback = if (amount == 0L) "Plus credit removed" else "${money(amount)} of Plus credit applied"
}

internal fun Ctx.promoCode() = onCheckout { _, st ->
    val code = body.str("code")?.trim()?.uppercase().orEmpty()
    if (body.bool("is_apply") != false) {
        val promo = cat.promoCodes.firstOrNull { it.code == code } ?: failure("$code isn't a valid promo code")
        if (code in st.promoCodes) failure("$code is already applied")
        if (itemTotal() < promo.minSpend) failure("Spend ${money(promo.minSpend)} on books to use $code")
        st.promoCodes += code
        st.feedback = "$code applied: ${promo.offer}"
    } else {
        if (!st.promoCodes.remove(code)) failure("$code isn't applied")
        st.feedback = "$code removed"
    }
}

/** Keeps the card a payment form produced (the nonce), so it can be chosen; charging it is another matter. */
internal fun Ctx.addPaymentMethod() = onCheckout { u, st ->
    val nonce = body.str("new_braintree_payment_method_nonce")?.trim()?.ifEmpty { null } ?: failure("The card details are missing")
    checkedAddress(body.obj("new_billing_address") ?: failure("Enter a billing address"), 0)
    // The brand and the last four digits are read from the nonce's own text: VISA when no brand
    // name appears in it, and the digits padded with zeros to four. With Braintree, a nonce is an
    // opaque one-time reference, and the card's type and last four come back from the gateway when
    // the nonce is stored as a payment method, not from the nonce's text.
    val brand = listOf("MASTERCARD", "AMEX", "VISA").firstOrNull { nonce.uppercase().contains(it) } ?: "VISA"
    val card = SavedCard(world.nextId(), brand, nonce.filter { it.isDigit() }.takeLast(4).padStart(4, '0'))
    u.cards += card
    st.feedback = "$brand ending ${card.last4} added"
}

/** Why the basket can't be bought as it is, if it can't. */
private fun Ctx.stockProblem(): String? = session.lines.firstNotNullOfOrNull { l ->
    val b = book(l.isbn)
    if (l.quantity > b.onlineStock) "Sorry, only ${b.onlineStock} of ${b.title} ${if (b.onlineStock == 1) "is" else "are"} left" else null
}

internal fun Ctx.prevalidatePurchase(): JsonObject {
    val u = needUser()
    val st = checkout(u)
    val method = body.obj("selected_payment_method") ?: fail(400, "selected_payment_method is missing")
    val type = method.str("payment_method_type") ?: "none"
    stockProblem()?.let { return jo("proceed_to_take_payment" to false, "basket_navigation_message" to it) }
    if (session.lines.isEmpty()) return jo("proceed_to_take_payment" to false, "basket_navigation_message" to "Your basket is empty")
    val t = totals(u, st)
    st.feedback = when {
        !st.storeCollection && t.address == null -> "Add a delivery address"
        st.storeCollection && t.store == null -> "Choose a shop to collect from"
        t.remaining == 0L -> null
        type == "none" -> "Choose how to pay ${money(t.remaining)}"
        type == "card" && u.cards.none { it.id == method.int("payment_card_id") } -> "Choose one of your cards"
        type == "apple_pay" && cat.payments.bool("disableApplePay") == true -> "Apple Pay isn't available"
        type == "google_pay" && cat.payments.bool("disableGooglePay") == true -> "Google Pay isn't available"
        else -> null
    }
    val proceed = st.feedback == null
    val secure = proceed && type == "card" && t.remaining > 0
    return jo(
        "proceed_to_take_payment" to proceed,
        "flow_configuration_3ds" to jo("skip_3ds_flow" to !secure, "request_3ds_v2" to secure, "request_3ds_challenge" to false,
            "request_3ds_exemption" to false),
        "checkout_session" to sessionJson(u, st),
    )
}

private fun Ctx.addStamps(u: Account, n: Int) {
    val perReward = cat.plus.int("stampsPerReward") ?: 100
    u.stamps += n
    while (u.stamps >= perReward) {
        u.stamps -= perReward
        u.credit += cat.plus.pence("rewardValue") ?: 0
    }
}

/**
 * Places the order when nothing is left to pay. Anything left would need the payment processor,
 * which the stand-in is not: that is refused as unpaid, with the failure body the app decodes.
 */
internal fun Ctx.authorizePurchase(): JsonObject {
    val u = needUser()
    val st = u.checkout ?: failure("Start the checkout again")
    if (session.lines.isEmpty()) failure("Your basket is empty")
    stockProblem()?.let { failure(it) }
    val t = totals(u, st)
    if (!st.storeCollection && t.address == null) failure("Add a delivery address")
    if (t.remaining > 0) failure("Your payment of ${money(t.remaining)} could not be taken")
    val order = placeOrder(u, t)
    return jo(
        "order_number" to order.number,
        "item_count" to order.lines.sumOf { it.second },
        "item_summaries" to order.lines.map { jo("book_cover" to cover(it.first)) },
        "receipt_email_address" to u.email,
        "order_receipt_link" to webLink("/webview/proxy?url=$base/account/vieworder/orderid/${order.number}", "View your receipt"),
        "plus_stamps_earned" to displayCount(order.stamps),
    )
}

/** Turns the basket into an order paid as [t] says (nothing left to pay), in the app's checkout or the web one. */
internal fun Ctx.placeOrder(u: Account, t: Totals): Order {
    val lines = session.lines.map { book(it.isbn) to it.quantity }
    lines.forEach { (b, q) -> b.onlineStock -= q }
    t.gift.forEach { (card, amount) -> card.balance -= amount }
    u.credit -= t.plusCredit
    val stamps = if (u.isMember) stampsFor(t.discounted) else 0
    addStamps(u, stamps)
    val number = "FL${world.nextId()}"
    val where = t.store?.let { "Collect from ${it.name}" } ?: "Deliver to ${t.address?.str("address_line_1")}, ${t.address?.str("city")}"
    val order = Order(number, LocalDate.now(), lines, t.items + t.delivery - t.staffDiscount - t.promos.sumOf { it.second }, where, stamps)
    u.orders += order
    session.lines.clear()
    u.checkout = null
    return order
}

/** A reservation paid for now: the book must be in the shop, and its price is more than the stand-in can take. */
internal fun Ctx.paidReservation(): JsonObject {
    val u = needUser()
    val b = book(body.str("isbn") ?: fail(400, "isbn is missing"))
    val s = shop(body.int("shop_id"))
    if (b.stockIn(s.id) <= 0) failure("${b.title} is not in stock at ${s.name}")
    if (b.price > 0) failure("Your payment of ${money(b.price)} could not be taken")
    b.shopStock[s.id] = b.stockIn(s.id) - 1
    val number = "CC${world.nextId()}"
    u.orders += Order(number, LocalDate.now(), listOf(b to 1), 0, "Collect from ${s.name}", 0)
    return jo("order_number" to number, "collection_time_description" to "Ready to collect now",
        "collection_location_description" to s.address, "payment_hint" to "Nothing to pay", "confirmation_email_address" to u.email)
}

// ---- Plus -------------------------------------------------------------------------------------

private fun cardId(acc: Account) = "PLUS%08d".format(acc.userId)

/**
 * The account's registration state and its Plus card: an account without Plus has completed its
 * registration (it may upgrade); a card from a shop ("toRegister") waits for its holder to complete
 * the registration, a quick sign-up ("toValidate") for the e-mail to be confirmed before its card.
 */
internal fun Ctx.plusDetails(acc: Account?, email: String): JsonObject {
    val state = when (acc?.plusState) {
        "toValidate", "toRegister" -> acc.plusState!!
        else -> if (acc == null) "toRegister" else "completed"
    }
    val member = acc?.isMember == true
    val type = acc?.cardType ?: "standard"
    val perReward = cat.plus.int("stampsPerReward") ?: 100
    val stamps = acc?.stamps ?: 0
    return jo(
        "email" to email,
        "card_id" to if (member || acc?.plusState == "toRegister") cardId(acc!!) else null,
        "card_type" to type,
        "background_color" to (cat.plus.obj("colours")?.str(type) ?: "#1B4D3E"),
        "background_color_secondary" to cat.plus.str("secondaryColour"),
        "stamps" to stamps,
        "formatted_balance" to if (member) money(acc!!.credit) else null,
        "state" to state,
        "open_message_line_1" to if (member) "You have $stamps stamp${if (stamps == 1) "" else "s"}" else null,
        "open_message_line_2" to if (member) "${perReward - stamps} more for your next ${money(cat.plus.pence("rewardValue") ?: 0)} reward" else null,
        "closed_message" to when {
            member -> null
            state == "toValidate" -> "Check your e-mail to finish joining Plus"
            state == "toRegister" && acc != null -> "Complete your registration to collect stamps on your card"
            else -> "Join Plus to collect a stamp for every pound you spend"
        },
        "complete_registration_link" to if (state == "toRegister") webLink(if (acc == null) "/webview/register" else "/webview/proxy?url=$base/webview/upgrade", "Complete registration") else null,
        "validate_registration_link" to if (state == "toValidate") webLink("/plus/validate?email=${enc(email)}", "Confirm your e-mail") else null,
    )
}

/** The caller's Plus card, or that of the e-mail given when no one is signed in. */
internal fun Ctx.plus(): JsonObject {
    val email = body.str("email")?.trim()?.ifEmpty { null }
    val acc = user ?: email?.let { world.account(it) }
    return plusDetails(acc, acc?.email ?: email ?: fail(400, "email is missing"))
}

internal fun Ctx.plusPass(): JsonObject {
    val acc = user ?: body.str("email")?.let { world.account(it) } ?: fail(404, "No account for that e-mail")
    if (!acc.isMember) fail(404, "${acc.email} has no Plus card")
    val pass = jo("card_id" to cardId(acc), "name" to acc.name, "stamps" to acc.stamps, "balance" to money(acc.credit)).toString()
    // The file named .pkpass holds only this JSON text, base64-encoded. A real .pkpass, as Apple
    // Wallet reads it, is a signed zip archive holding pass.json, a manifest and a signature.
    return jo("filename" to "${cardId(acc)}.pkpass", "file_contents" to Base64.getEncoder().encodeToString(pass.toByteArray()))
}

internal fun validEmail(email: String?): Boolean = email != null && Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email.trim())

/**
 * Quick sign-up for Plus with an e-mail: a new account whose card waits until the e-mail is confirmed.
 * An e-mail that already has an account is refused (409): its holder signs in instead.
 */
internal fun Ctx.registerEmail(): JsonObject {
    val email = body.str("email")?.trim()
    if (!validEmail(email)) fail(422, "Enter a valid e-mail address")
    if (world.account(email!!) != null) fail(409, "There is already an account for $email")
    val acc = world.createAccount(email, "")
    acc.plusState = "toValidate"
    acc.cardType = if (body.bool("student") == true) "student" else "standard"
    return plusDetails(acc, acc.email)
}
