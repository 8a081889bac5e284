/*
 * Turns shop activity (basket changes, views, searches, checkout, clicks) into Firebase Analytics
 * events shaped on the e-commerce schema. Every public track method hands a parameter block to
 * logEvent, which forwards it to the wrapper and appends content_context last. toItem and the
 * toItems overloads convert books, basket items or checkout summaries into item bundles. Shop id,
 * Plus details, category-filtering flags, content context and the last checkout basket live on the
 * instance and are read when each event is built. Setters must therefore run before the events
 * that should carry those values, and trackBeginCheckout must run before
 * trackPurchaseUsingLastBasketWhichBeganCheckout can log anything.
 */
package com.fenlevel.common.util

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlevel.common.extension.hasPlusCard
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketItem
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.payments.model.checkout.OrderConfirmationSummary
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.plus.model.State
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.NotifyMeEventSource
import com.fenlevel.shared.util.SelectItemSource
import com.fenlevel.shared.util.SignUpEventSource

import com.google.firebase.analytics.ParametersBuilder

@OpenForTesting
class AnalyticsManager(private val firebaseAnalytics: FirebaseAnalyticsWrapper) {

    companion object {

        /**
         * With SOURCE retention the marker is dropped at compile time and only documents that a
         * parameter, such as trackScreen's screen, holds a screen name.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Screen

        @Retention(AnnotationRetention.SOURCE)
        annotation class Button

        /**
         * Created lazily by getInstance and reused on every later call.
         */
        private var instance: AnalyticsManager? = null

        /**
         * Only the context of the first call is used to build the Firebase instance; contexts
         * passed on later calls are ignored.
         */
        fun getInstance(context: Context): AnalyticsManager {
            if (instance == null) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val firebaseAnalyticsWrapper = FirebaseAnalyticsWrapper(firebaseAnalytics)
                instance = AnalyticsManager(firebaseAnalyticsWrapper)
            }
            return instance!!
        }

        /**
         * Sent as the currency parameter on every event that carries a monetary value.
         */
        private const val CURRENCY_GBP = "GBP"
    }

    internal var contentContext: String? = null
    /**
     * The first call wins: null becomes "unset", so after any call the field is non-null and later
     * calls return early. For example, setContentContext(null) followed by
     * setContentContext("home") leaves "unset".
     */
    fun setContentContext(context: String?) {
        if (contentContext != null) return
        contentContext = context ?: "unset"
    }

    private var lastBasketWhichBeganCheckout: Basket? = null
    private var plusDetails: MyPlusDetails? = null

    /**
     * Once true, the setter ignores further assignments, while null or false can still be
     * replaced. For example, assigning true and then false leaves true.
     */
    var hasUsedTopLevelCategoryFiltering: Boolean? = null
        set(value) {
            if (field != true) {
                field = value
            }
        }
    var hasUsedSubCategoryFiltering: Boolean? = null
        set(value) {
            if (field != true) {
                field = value
            }
        }

    /**
     * Kept so each event can carry shop_id even though it is also set as a user property.
     */
    private var shopId: Int? = null

    /**
     * Appends the following to the [event]:
     *
     * user properties:
     * - shop_id
     * - plusDetails
     */
    private fun customProperties(event: ParametersBuilder) {
        // Each value is added only when known, so events logged before setLocalShopId or
        // setPlusDetails omit shop_id, no_of_stamps and credit_amount.
        shopId?.let { event.param("shop_id", it.toString()) }
        plusDetails?.let { plusDetails ->
            event.param("no_of_stamps", plusDetails.stamps.toString())
            plusDetails.formattedBalance?.let { event.param("credit_amount", it) }
        }
        // Added on every call, even without Plus details, when it evaluates to "anon".
        event.param("registration_state", getUserRegistrationState(plusDetails))
    }

    /**
     * Each flag is skipped while still null, so an event shows a flag only once filtering has been
     * reported as true or false.
     */
    private fun appendCategoryFilteringProperties(event: ParametersBuilder) {
        hasUsedTopLevelCategoryFiltering?.let { event.param("has_used_top_level_category_filtering", it.toString()) }
        hasUsedSubCategoryFiltering?.let { event.param("has_used_sub_category_filtering", it.toString()) }
    }

    /**
     * The caller's block runs first and content_context is appended after it. A null block sends
     * only content_context, if set.
     */
    internal fun logEvent(name: String, block: ((ParametersBuilder) -> Unit)?) {
        firebaseAnalytics.logEvent(name) { bundle ->
            block?.invoke(bundle)
            contentContext?.let { bundle.param("content_context", it) }
        }
    }

    /**
     * The parameters are based on the Firebase E-Commerce schema.
     */
    private fun toItem(book: Book, index: Long? = null, quantity: Long? = null, affiliation: String? = null): Bundle {
        // Only the first five categories are mapped, to item_category through item_category5; any
        // further categories are dropped.
        val bundle = Bundle()
        bundle.putString("item_id", book.isbn)
        bundle.putString("item_name", book.title)
        book.bookFormat?.name?.let { bundle.putString("item_variant", it) }
        book.categories.getOrNull(0)?.let { bundle.putString("item_category", it.title) }
        book.categories.getOrNull(1)?.let { bundle.putString("item_category2", it.title) }
        book.categories.getOrNull(2)?.let { bundle.putString("item_category3", it.title) }
        book.categories.getOrNull(3)?.let { bundle.putString("item_category4", it.title) }
        book.categories.getOrNull(4)?.let { bundle.putString("item_category5", it.title) }
        // An unparseable or missing price becomes 0.0 through convertStringPrice rather than
        // failing the event.
        bundle.putDouble("price", convertStringPrice(book.sellingPriceFormatted))
        index?.let { bundle.putLong("index", it) }
        quantity?.let { bundle.putLong("quantity", it) }
        affiliation?.let { bundle.putString("affiliation", it) }
        return bundle
    }

    /**
     * Indexes are 1-based when requested, so the first book gets index 1. Quantities are looked up
     * by ISBN, so books sharing an ISBN get the same quantity.
     */
    private fun toItems(list: List<Book>, withIndexes: Boolean = false, quantities: Map<String, Long>? = null) = list
        .mapIndexed { index, book ->
            val indexOrNull = if (withIndexes) index.plus(1).toLong() else null
            val quantityOrNull = quantities?.get(book.isbn)
            toItem(book, indexOrNull, quantityOrNull)
        }
        .toTypedArray()

    private fun convertStringPrice(price: String?): Double {
        try {
            // Strips the pound sign and thousands commas before parsing, e.g. "£1,299.99" gives
            // 1299.99. A null price yields 0.0.
            return price?.replace("\u00a3", "")?.replace(",",""). let { value -> value?.toDouble() } ?: 0.00

        } catch (ex: NumberFormatException) {
            // A non-numeric price is reported and the method falls through to return 0.0.
            this@AnalyticsManager.trackException(ex)
        }
        return 0.00
    }

    private fun getUserRegistrationState(myPlusDetails: MyPlusDetails?): String {
        // The order matters: a user without a Plus card is "authenticated" whatever the state, and
        // only a card holder with COMPLETED state is "registered".
        return when {
            myPlusDetails == null -> "anon"
            !myPlusDetails.hasPlusCard() -> "authenticated"
            myPlusDetails.state == State.COMPLETED -> "registered"
            else -> "partial"
        }
    }

    fun setLocalShopId(shopId: Int?) {
        this.shopId = shopId
        // A null shop clears the stored id, so events omit shop_id, but the user property is set
        // to "-1".
        firebaseAnalytics.setUserProperty("shop_id", shopId?.toString() ?: "-1")
    }

    fun setPlusDetails(plusDetails: MyPlusDetails?) {
        this.plusDetails = plusDetails
        // A null argument passes null values, clearing the stamp and credit user properties, while
        // registration_state becomes "anon".
        firebaseAnalytics.setUserProperty("no_of_stamps", plusDetails?.stamps?.toString())
        firebaseAnalytics.setUserProperty("credit_amount", plusDetails?.formattedBalance)
        firebaseAnalytics.setUserProperty("registration_state", getUserRegistrationState(plusDetails))
    }

    fun trackAddToCart(book: Book, quantity: Long, addToBasketEventSource: AddToBasketEventSource) {
        logEvent("add_to_cart") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            // The value is the book's single selling price, while the quantity travels on the item
            // bundle.
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to quantity)))
            bundle.param("event_origin", addToBasketEventSource.toString())
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackAddToSaveForLater(book: Book) {
        // Unlike add_to_cart, this event carries no category-filtering flags.
        logEvent("save_for_later") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to 1L)))
            customProperties(bundle)
        }
    }

    fun trackAddToWishList(book: Book) {
        logEvent("add_to_wishlist") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to 1L)))
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackMoveToBasket(book: Book) {
        logEvent("move_to_basket") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to 1L)))
            customProperties(bundle)
        }
    }

    fun trackViewPlusCard() {
        // Sends no parameters of its own; only content_context is attached when set.
        logEvent("plus_card_shown", null)
    }

    fun trackViewCart(basket: Basket) {
        logEvent("view_cart") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            // The value comes from the basket total, while items carry each line's quantity and
            // source through the BasketItem overload.
            bundle.param("value", convertStringPrice(basket.totalFormatted))
            bundle.param("items", toItems(basket.items))
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackViewItem(book: Book) {
        logEvent("view_item") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book)))
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackScreen(@Screen screen: String, screenClass: String? = null) {
        // A blank name is reported to Crashlytics as a non-fatal, but the screen_view event is
        // still logged.
        if (screen.isBlank()) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Tracking blank screen view"))
        }
        logEvent("screen_view") { bundle ->
            bundle.param("screen_name", screen)
            screenClass?.let { bundle.param("screen_class", it) }
        }
    }

    fun trackPage(pageNumber: Int, screenClass: String? = null) {
        logEvent("screen_view") { bundle ->
            bundle.param("screen_name", "page_$pageNumber")
            screenClass?.let { bundle.param("screen_class", it) }
        }
    }

    private fun toItems(list: List<BasketItem>) = list.map { basketItem ->
        toItem(basketItem.product, quantity = basketItem.quantity.toLong(), affiliation = basketItem.source)
    }.toTypedArray()

    private fun toItems(checkoutSession: CheckoutSession): Array<Bundle> =
        checkoutSession.checkoutBasketSummary.basketItems.map { summary ->
            Bundle().apply {
                putString("item_id", summary.productIsbn)
                putString("item_name", summary.productTitle)
                putDouble("price", convertStringPrice(summary.basketItemSalePrice.formattedValue))
                putLong("quantity", summary.quantity.toLong())
            }
        }.toTypedArray()

    fun trackPurchase(transactionId: String?, value: Double, items: Array<Bundle>) {
        logEvent("purchase") { bundle ->
            transactionId?.let { bundle.param("transaction_id", it) }
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", value)
            bundle.param("items", items)
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackPurchase(checkoutSession: CheckoutSession, orderConfirmationSummary: OrderConfirmationSummary) {
        trackPurchase(
            transactionId = orderConfirmationSummary.orderNumber,
            value = checkoutSession.checkoutBasketSummary.itemOnlyTotalPrice.value.toDouble(),
            items = toItems(checkoutSession)
        )
    }

    fun trackPurchaseUsingLastBasketWhichBeganCheckout() {
        // Logs nothing unless trackBeginCheckout has stored a basket. The stored basket is not
        // cleared here, so a repeat call logs another purchase.
        lastBasketWhichBeganCheckout?.let {
            trackPurchase(
                transactionId = null,
                value = convertStringPrice(it.totalFormatted),
                items = toItems(it.items)
            )
        }
    }

    fun trackPurchaseWithClickAndCollect(
        isCcPurchase: Boolean,
        isbn: String,
        shopId: Int,
        quantity: Long,
        book: Book?,
        addToBasketEventSource: AddToBasketEventSource
    ) {
        // A purchase event is logged only for a non-CC purchase with a known book. The CC event
        // below is logged in every case.
        book?.let {
            if (!isCcPurchase) {
                trackPurchase(
                    null,
                    convertStringPrice(it.sellingPriceFormatted),
                    toItems(listOf(it), quantities = mapOf(it.isbn to quantity))
                )
            }
        }

        logEvent(
            if (isCcPurchase) {
                "cc_purchase"
            } else {
                "cc_advanced_purchase"
            }
        ) { bundle ->
            customProperties(bundle)
            bundle.param("item_id", isbn)
            // Set after customProperties, so the argument's shop id replaces any stored shop_id
            // under the same key.
            bundle.param("shop_id", shopId.toLong())
            bundle.param("quantity", quantity)
            bundle.param("event_origin", addToBasketEventSource.toString())

            // Without a book only the id, shop, quantity and origin are sent, with no price or
            // currency.
            book?.let {
                bundle.param("item_name", it.title)
                bundle.param("price", convertStringPrice(it.sellingPriceFormatted))
                bundle.param("value", convertStringPrice(it.sellingPriceFormatted))
                bundle.param("currency", CURRENCY_GBP)
            }
            appendCategoryFilteringProperties(bundle)
        }
    }

    fun trackRemoveFromCart(book: Book, quantity: Long) {
        logEvent("remove_from_cart") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to quantity)))
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackRemoveFromSaveForLater(book: Book) {
        logEvent("remove_from_save_for_later") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(book.sellingPriceFormatted))
            bundle.param("items", toItems(listOf(book), quantities = mapOf(book.isbn to 1L)))
            customProperties(bundle)
        }
    }

    fun trackSearch(searchTerm: String) {
        logEvent("search") { bundle -> bundle.param("search_term", searchTerm) }
    }

    fun trackViewSearchResults(searchTerm: String) {
        logEvent("view_search_results") { bundle -> bundle.param("search_term", searchTerm) }
    }

    fun trackNotifyMe(book: Book, push: Boolean, email: Boolean, notifyMeEventSource: NotifyMeEventSource) {
        // Push takes precedence when only one is chosen. When neither is set, the result still
        // falls through to "email".
        val eventOriginString = when {
            push && email -> "both"
            push -> "push"
            else -> "email"
        }
        logEvent("notify_me") { bundle ->
            bundle.param("item_id", book.isbn)
            bundle.param("item_name", book.title)
            bundle.param("notify_method", eventOriginString)
            bundle.param("event_origin", notifyMeEventSource.toString())
        }
    }


    fun trackSelectItem(itemListId: String, itemListName: String, book: Book, source: SelectItemSource) {
        logEvent("select_item") { bundle ->
            bundle.param("item_list_id", itemListId)
            bundle.param("item_list_name", itemListName)
            bundle.param("items", toItems(listOf(book)))
            bundle.param("source", source.toString())
            customProperties(bundle)
        }
    }

    fun trackViewItemList(itemListId: String, itemListName: String, books: List<Book>) {
        logEvent("view_item_list") { bundle ->
            bundle.param("item_list_id", itemListId)
            bundle.param("item_list_name", itemListName)
            // Passes withIndexes so each book records its 1-based position in the list.
            bundle.param("items", toItems(books, withIndexes = true))
            customProperties(bundle)
        }
    }

    fun trackBeginCheckout(basket: Basket) {
        // Stored before logging so a later trackPurchaseUsingLastBasketWhichBeganCheckout can
        // report this basket.
        lastBasketWhichBeganCheckout = basket
        logEvent("begin_checkout") { bundle ->
            bundle.param("currency", CURRENCY_GBP)
            bundle.param("value", convertStringPrice(basket.totalFormatted))
            bundle.param("items", toItems(basket.items))
            appendCategoryFilteringProperties(bundle)
            customProperties(bundle)
        }
    }

    fun trackSignUp(eventSource: SignUpEventSource) {
        logEvent("sign_up") { bundle ->
            bundle.param("event_origin", eventSource.toString())
        }
    }

    fun trackSeeInsideClick(isbn: String) {
        logEvent("see_inside_click") { bundle ->
            bundle.param("isbn", isbn)
        }
    }

    fun trackBottomNavItemClick(item: BottomNavItem){
        logEvent("tab_click") { bundle ->
            bundle.param("tab_name", item.parameterValue)
        }
    }

    fun trackBrowseSeeAllClicked(destination: String){
        logEvent("browse_see_all_click") { bundle ->
            bundle.param("category_name", destination)
        }
    }

    fun trackButtonClick(buttonName: String){
        logEvent("button_click") { bundle ->
            bundle.param("button_name", buttonName)
        }
    }

    fun trackListItemClick(itemTitle: String, destinationUrl: String) {
        val uri = Uri.parse(destinationUrl)
        // Takes the text after the first "tabId=" up to any second occurrence, including later
        // parameters; "a=1&tabId=shops&x=2" gives "shops&x=2". With no query or no tabId the tab
        // parameter is omitted.
        val tabTarget = uri.query?.split("tabId=")?.getOrNull(1)
        logEvent("list_item_click") { bundle ->
            bundle.param("list_item_title", itemTitle)
            tabTarget?.let { tab ->
                bundle.param("list_item_tab_target", tab)

            }
        }
    }

    /**
     * parameterValue is what trackBottomNavItemClick sends as tab_name.
     */
    enum class BottomNavItem(val parameterValue: String) {
        EXPLORE("explore"),
        BASKET("basket"),
        WISH_LISTS("wish_lists"),
        SHOPS("shops"),
        ACCOUNT("account")
    }
}
