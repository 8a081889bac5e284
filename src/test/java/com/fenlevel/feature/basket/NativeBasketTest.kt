/*
 * Runs the native basket and checkout end to end. Each case opens MainActivity on the basket tab
 * through openBasket or openCheckout, acts on the top fragment's views and reads back texts,
 * snackbars and basket data. openBasket installs a FeatureFlagManager that turns on native
 * checkout, signs in, resets the basket to one item and can add an address; close installs a plain
 * manager after each case. click, tap and pick settle the main looper after acting, so the next
 * assertion sees the result, while fill only sets text. The totals below follow from a £5.99 item
 * plus the chosen delivery.
 */
package com.fenlevel.feature.basket

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CompletionInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fenlevel.app.MainActivity
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.shared.Data
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.testing.Host
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The native basket and checkout, through MainActivity with the compile-time flag choosing the
 * native basket, against the API stand-in, for a signed-in reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class NativeBasketTest {
    /**
     * Set by openBasket; a case that fails before that leaves it uninitialised, which close checks
     * for.
     */
    private lateinit var app: ActivityController<MainActivity>
    /**
     * Read from the controller on every use, so after recreate it gives the new activity.
     */
    private val activity get() = app.get()

    /** Closes the app and puts the shipped flags back, so the objects this JVM keeps hear from it no more. */
    @After
    fun close() {
        if (::app.isInitialized) app.pause().stop().destroy()
        FeatureFlagManager.setInstance(FeatureFlagManager())
    }

    @Test
    fun theBasketShowsItsItemsAndTotalsAndAQuantityChange() {
        openBasket()
        assertShows("Frankenstein", "Paperback")
        assertEquals(listOf("1", "Total (1 item)", "£5.99"), texts(R.id.text_quantity, R.id.text_label_total, R.id.text_total))

        click(R.id.button_increase)
        // Worked total: 2 × £5.99 = £11.98, and the label turns plural.
        assertEquals(listOf("2", "Total (2 items)", "£11.98"), texts(R.id.text_quantity, R.id.text_label_total, R.id.text_total))
        assertEquals("Quantity changed to 2 for Frankenstein", snackbar())
    }

    @Test
    fun removingALineJustAfterChangingItsQuantityLeavesItRemoved() {
        openBasket()
        view<View>(R.id.button_increase).performClick()
        // No settle runs between the two clicks. The one settle afterwards must leave the line
        // gone from the screen and from the basket source, with no update-failure snackbar.
        view<View>(R.id.button_remove).performClick() // before the quantity change is sent
        Host.settle()
        assertShows("Your basket is empty")
        assertNotEquals("We couldn't update your basket.", snackbar())
        // runBlocking reads the basket straight from the data source, so this check does not
        // depend on the screen.
        assertTrue(runBlocking { Data.provideBasketDataSource().getBasket(null) }.items.isEmpty())
    }

    @Test
    fun anAddressIsAddedOnceItsRequiredFieldsAreFilledAndIsChosen() {
        openBasket(email = "new@example.com")
        click(R.id.radio_delivery)
        tap("Select a delivery address")
        tap("Add a new address")
        // Every required field except the last name is filled, so the save must be refused with a
        // required-field error on that field.
        fill(R.id.text_input_edit_first_name to "Robin", R.id.text_input_edit_address_line_one to "1 High Street",
            R.id.text_input_edit_city to "London", R.id.text_input_edit_postal_code to "N1 1AA")
        click(R.id.button_save_address)
        assertEquals("This field is required", view<com.google.android.material.textfield.TextInputLayout>(R.id.text_input_last_name).error)

        fill(R.id.text_input_edit_last_name to "Reader")
        click(R.id.button_save_address)
        // A valid save returns to the basket with the new address chosen, shown as line one, city
        // and postcode.
        assertTrue(top() is com.fenlevel.feature.basket.basketview.BasketFragment)
        assertShows("1 High Street, London, N1 1AA")
    }

    @Test
    fun theAddressFormKeepsTheChosenCountryAndTypedLinesWhenRecreated() {
        openBasket(email = "new@example.com")
        click(R.id.radio_delivery)
        click(R.id.button_address_select) // "Add", or "Change" once an earlier case gave this account an address
        tap("Add a new address")
        // Choosing France changes the form's labels; after recreation they are checked as Ville
        // and Code postal.
        pick(R.id.auto_complete_country, "France")
        fill(R.id.text_input_edit_address_line_one to "12 Rue de Rivoli")

        // Recreating through the controller rebuilds the activity and its fragments, and the
        // country, the typed line and the French hints must all survive it.
        app.recreate()
        Host.settle()
        assertEquals("France", view<TextView>(R.id.auto_complete_country).text.toString())
        assertEquals("12 Rue de Rivoli", view<TextView>(R.id.text_input_edit_address_line_one).text.toString())
        assertEquals(listOf("Ville", "Code postal"), listOf(R.id.text_input_city, R.id.text_input_postal_code)
            .map { view<com.google.android.material.textfield.TextInputLayout>(it).hint.toString() })
    }

    @Test
    fun choosingAnotherDeliveryOptionChangesTheDeliveryCost() {
        openBasket(withAddress = true)
        click(R.id.radio_delivery)
        chooseDeliveryOption("Standard delivery - £3.99")
        // Standard: £3.99 + £5.99 = £9.98; express below: £6.99 + £5.99 = £12.98.
        assertEquals(listOf("£3.99", "£9.98"), texts(R.id.text_delivery, R.id.text_total))
        chooseDeliveryOption("Express delivery - £6.99")
        assertShows("Express delivery (£6.99)")
        assertEquals(listOf("£6.99", "£12.98"), texts(R.id.text_delivery, R.id.text_total))
    }

    @Test
    fun aGiftCardCoveringTheTotalLeadsToTheConfirmationAndFinishToAFreshBasket() {
        openCheckout()
        // inside limits the lookup to one section, because button_action also appears in others,
        // such as the promo code section.
        click(R.id.button_action, inside = R.id.gift_card)
        fill(R.id.text_input_edit_card_number to "6280390000000000033", R.id.text_input_edit_security_code to "789")
        click(R.id.button_add_card)
        // The gift card takes off the whole £9.98, bringing the total to £0.00, and Place order
        // then goes through.
        assertShows("-£9.98")
        assertEquals(listOf("£0.00"), texts(R.id.text_total))

        tap("Place order")
        // Matching by prefix lets "Order number: FL" stand for any order number that starts that
        // way.
        assertShows("Order number: FL", "reader@example.com")
        tap("Finish")
        assertShows("Your basket is empty")
    }

    @Test
    fun aPromoCodeChangesTheTotalAndAnUnknownOneIsRefused() {
        openCheckout()
        click(R.id.button_action, inside = R.id.promocode)
        fill(R.id.text_input_edit_promocode to "NOTACODE")
        click(R.id.button_apply_promocode)
        // An unknown code is refused with the generic update-failure snackbar.
        assertEquals("We couldn't update your basket. Please try again.", snackbar())

        fill(R.id.text_input_edit_promocode to "READ10")
        click(R.id.button_apply_promocode)
        assertShows("Promo code “READ10”", "-£0.59")
        // Worked total: £9.98 − £0.59 = £9.39.
        assertEquals(listOf("£9.39"), texts(R.id.text_total))
    }

    @Test
    fun payingByGooglePayPayPalOrCardEndsInThePaymentFailedMessage() {
        openCheckout()
        listOf("Google Pay" to "Buy with Google Pay", "PayPal" to "PayPal Checkout", "VISA ending 1111" to "Pay by card").forEach { (method, pay) ->
            click(R.id.button_change, inside = R.id.payment_method)
            tap(method)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the last method's message times out
            tap(pay)
            assertEquals("Your payment couldn't be taken. You have not been charged.", snackbar())
        }
    }

    @Test
    fun theShopTheStoreFinderReturnsIsTheCollectionShop() {
        openBasket()
        // The store finder's answer is posted as a fragment result on the top fragment's parent
        // manager, using the result key and bundle keys the basket reads.
        top().parentFragmentManager.setFragmentResult(
            "StoreFragment.Result", bundleOf("StoreFragment.ShopId" to 2, "StoreFragment.ShopName" to "Manchester Deansgate")
        )
        Host.settle()
        assertShows("Manchester Deansgate")
        // Collecting from a shop makes delivery Free, and checkout then shows that shop's address.
        assertEquals(listOf("Free"), texts(R.id.text_delivery))
        tap("Checkout")
        assertShows("Collection address", "12 Deansgate, Manchester M3 2BW")
    }

    /** MainActivity with the native basket, a signed-in user with just Frankenstein in the basket, on the basket tab. */
    private fun openBasket(withAddress: Boolean = false, email: String = "reader@example.com") {
        // The override adds FEATURE_NATIVE_CHECKOUT to whatever the default manager enables and
        // leaves every other flag as it is.
        FeatureFlagManager.setInstance(object : FeatureFlagManager() {
            override fun isFeatureEnabled(featureFlag: FeatureFlag) =
                featureFlag == FeatureFlag.FEATURE_NATIVE_CHECKOUT || super.isFeatureEnabled(featureFlag)
        })
        Host.returningDevice()
        // setup takes the activity through create, start and resume, and settling lets the launch
        // finish before sign-in.
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        // Clearing before adding makes each case start with one copy of one ISBN, whatever earlier
        // cases left for this account.
        runBlocking {
            Host.signIn(email)
            Data.provideBasketDataSource().clearBasket()
            Data.provideBasketDataSource().addToBasket("9781999001216")
            if (withAddress) Data.providePaymentsDataSource().addAddress(
                Address(0, true, false, "Robin", "Reader", "GB", "United Kingdom", "N1 1AA", "1 High Street", null, "London")
            )
        }
        // The basket tab is selected only after the basket data is in place.
        activity.findViewById<BottomNavigationView>(com.fenlevel.common.R.id.bottom_navigation)!!.selectedItemId = R.id.fragment_basket
        Host.settle()
    }

    private fun openCheckout() {
        openBasket(withAddress = true)
        click(R.id.radio_delivery)
        chooseDeliveryOption("Standard delivery - £3.99")
        tap("Checkout")
        // The checkout summary must show the single copy and the £9.98 total with standard
        // delivery.
        assertShows("1 × Frankenstein")
        assertEquals(listOf("£9.98"), texts(R.id.text_total))
    }

    private fun chooseDeliveryOption(option: String) {
        click(R.id.button_postage_select)
        tap(option)
    }

    private fun top(): Fragment = Host.top(activity)

    /**
     * The double-bang fails if the top fragment's view has no view with this id.
     */
    private fun <T : View> view(id: Int): T = top().requireView().findViewById(id)!!

    private fun views(view: View): List<View> = when {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, drops out together with its whole
        // subtree. Groups come before their children, depth first.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private fun shown(): List<String> = Host.texts(top().requireView())

    /** The screen's own views of these ids (the last of each: rows inside the screen come first). */
    private fun texts(vararg ids: Int): List<String> =
        ids.map { id -> (views(top().requireView()).last { it.id == id } as TextView).text.toString() }

    /**
     * shown is read again for each expected text, and a match only has to start with it.
     */
    private fun assertShows(vararg expected: String) = expected.forEach { text ->
        assertTrue("$text in ${shown()}", shown().any { it.startsWith(text) })
    }

    /** Taps the control that shows [text] (or the row holding it), as a finger would. */
    private fun tap(text: String) = Host.tap(top().requireView(), text)

    /**
     * With inside set, the id is looked up only under that container, and the double-bang fails if
     * it is not there.
     */
    private fun click(id: Int, inside: Int? = null) {
        (if (inside == null) view<View>(id) else view<View>(inside).findViewById(id)!!).performClick()
        Host.settle()
    }

    /**
     * Sets the text only, with no settle, so the click that follows sends what was typed.
     */
    private fun fill(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> view<EditText>(id).setText(text) }

    /** Picks [item] from the dropdown of the field [id], as the keyboard's completion does. */
    private fun pick(id: Int, item: String) {
        val field = view<AutoCompleteTextView>(id)
        // The dropdown is shown and settled before the search. The item's position is the first
        // adapter entry whose string equals item, and first throws if no entry does.
        field.showDropDown()
        Host.settle()
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it).toString() == item }
        field.onCommitCompletion(CompletionInfo(position.toLong(), position, item))
        Host.settle()
    }

    /**
     * Null when the window's decor view holds no snackbar text view.
     */
    private fun snackbar(): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
