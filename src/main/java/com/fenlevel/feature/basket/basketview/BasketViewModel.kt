/*
 * Holds the basket screen's state as LiveData: the basket, a featured upsell, the delivery or
 * collection choice, delivery addresses, the selected address and delivery option, the collection
 * shop and a checkout session. Each loader launches in viewModelScope and sets its Resource to
 * Loading, then to Success with the data-source result, or to Error after tracking an IOException.
 * Mediators rebuild the toggle and settings display data from current fields whenever a source
 * changes, and the spinner shows while any of six resources is Loading. Selections are checked
 * against loaded data and fall back to the first entry, and a changed address refetches the basket
 * because the basket request carries the address id. fetchBasket re-checks any delivery option id
 * that fetchDeliveryAddresses stored while the basket was still loading.
 */
package com.fenlevel.feature.basket.basketview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.navigation.basket.AddressList
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketDeliveryOption
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.payments.PaymentsDataSource
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.checkout.CheckoutSession
import com.fenlevel.shared.shop.ShopDataSource
import com.fenlevel.shared.shop.model.ShopSummary
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.Platform
import com.fenlevel.shared.util.toSourceString
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The internal constructor takes its collaborators directly, so they can be replaced; the public
 * constructor below needs only an Application and builds defaults from
 * AnalyticsManager.getInstance and the Data providers.
 */
@OpenForTesting
class BasketViewModel internal constructor(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val basketDataSource: BasketDataSource,
    private val paymentsDataSource: PaymentsDataSource,
    private val shopDataSource: ShopDataSource
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBasketDataSource(),
        Data.providePaymentsDataSource(),
        Data.provideShopDataSource()
    )

    internal val screenState = MutableLiveData(ScreenState.LOADING)
    private val _actionSpinnerEnabled = MediatorLiveData<Boolean>()
    internal val _basket = MutableLiveData<Resource<Basket>>()
    private val _updateItemEvent = MutableLiveData<Resource<Event<UpdateBasketItemQuantityEvent>>>()
    internal val _featuredItem = MutableLiveData<Resource<FeaturedItemComponent?>>()
    /**
     * Starts as false, which means collection, so the collection secondary CTA shows until a shop
     * is chosen.
     */
    private val _isDelivery = MutableLiveData(false)
    private val _collectionShop = MutableLiveData<Resource<ShopSummary?>>()
    private val _deliveryAddresses = MutableLiveData<Resource<List<Address>?>>()
    /**
     * Holds an id that attemptSelectDeliveryAddress has checked against _deliveryAddresses; null
     * means no address is selected.
     */
    private val _selectedDeliveryAddressId = MutableLiveData<Int?>()
    /**
     * Can briefly hold an unchecked default id, set by fetchDeliveryAddresses while the basket is
     * Loading, until fetchBasket checks it against the loaded basket.
     */
    private val _selectedDeliveryOptionCategoryId = MutableLiveData<Int?>()
    private val _deliveryToggleDisplayData = MediatorLiveData<DeliveryToggleDisplayData>()
    private val _deliverySettingsDisplayData = MediatorLiveData<DeliverySettingsDisplayData>()
    private val _freshCheckoutSession = MutableLiveData<Resource<CheckoutSession?>>()

    /**
     * Only these six resources drive the spinner; the delivery flag and the selected ids never
     * turn it on.
     */
    private val actionSpinnerSources = listOf(
        _basket,
        _updateItemEvent,
        _featuredItem,
        _collectionShop,
        _deliveryAddresses,
        _freshCheckoutSession
    )

    val actionSpinnerEnabled: LiveData<Boolean>
        get() = _actionSpinnerEnabled

    val basket: LiveData<Resource<Basket>>
        get() = _basket

    val collectionShop: LiveData<Resource<ShopSummary?>>
        get() = _collectionShop

    val deliveryAddresses: LiveData<Resource<List<Address>?>>
        get() = _deliveryAddresses

    val deliverySettingsDisplayData: LiveData<DeliverySettingsDisplayData>
        get() = _deliverySettingsDisplayData

    val deliveryToggleDisplayData: LiveData<DeliveryToggleDisplayData>
        get() = _deliveryToggleDisplayData

    val featuredItem: LiveData<Resource<FeaturedItemComponent?>>
        get() = _featuredItem

    val freshCheckoutSession: LiveData<Resource<CheckoutSession?>>
        get() = _freshCheckoutSession

    /**
     * Resolves the id against the options of the currently loaded basket, so it is null when no id
     * is set, no basket data is present, or the id is missing from the options.
     */
    val selectedBasketDeliveryOption: BasketDeliveryOption?
        get() {
            val deliveryOptionCategoryId = _selectedDeliveryOptionCategoryId.value ?: return null
            return _basket.value?.data()?.deliveryOptions?.basketDeliveryOptions
                ?.firstOrNull { option -> option.deliveryOptionCategoryId == deliveryOptionCategoryId }
        }
    val updateItemEvent: LiveData<Resource<Event<UpdateBasketItemQuantityEvent>>>
        get() = _updateItemEvent

    /**
     * True only after addresses load successfully, including the empty list set for an
     * unauthenticated user; Loading and Error give false.
     */
    val isChooseAddressEnabled: Boolean
        get() = _deliveryAddresses.value is Resource.Success<List<Address>?>

    /** Whether basket is a delivery basket or a collection basket. */
    val isDelivery: LiveData<Boolean>
        get() = _isDelivery

    /** Whether the primary CTA is enabled. */
    val isPrimaryCtaEnabled: Boolean
        get() = // No secondary CTA (add address / choose collection shop) is visible...
            (!isSecondaryCtaVisible
            // ...and a delivery basket has a delivery option selected.
            && (_isDelivery.value != true || _selectedDeliveryOptionCategoryId.value != null))

    /** Whether the secondary CTA for collection baskets is visible. */
    val isSecondaryCtaCollectionVisible: Boolean
        get() = _isDelivery.value == false && _collectionShop.value?.data() == null

    /** Whether the secondary CTA for delivery baskets is visible. */
    val isSecondaryCtaDeliveryVisible: Boolean
        get() = _isDelivery.value == true && _selectedDeliveryAddressId.value == null

    /**
     * Null both when nothing is selected and when the selected id matches none of the loaded
     * addresses.
     */
    val selectedDeliveryAddress: Address?
        get() {
            val addressId = _selectedDeliveryAddressId.value ?: return null
            val addresses = deliveryAddresses.value?.data() ?: return null
            return addresses.firstOrNull { address ->
                address.addressId == addressId
            }
        }

    /** Whether the secondary CTA is visible. */
    val isSecondaryCtaVisible: Boolean
        get() = isSecondaryCtaDeliveryVisible || isSecondaryCtaCollectionVisible

    /**
     * Basket and featured item load concurrently; each side filters against the other, so a
     * featured book already in the basket is dropped whichever request finishes first.
     */
    init {
        configureAllMediatorLiveData()
        fetchBasket()
        fetchFeaturedItem()
    }

    /**
     * Every callback ignores the emitted value and recomputes from current fields, so the output
     * stays consistent whichever source changed; the callbacks run only while the mediator is
     * observed.
     */
    private fun configureAllMediatorLiveData() {
        with(_deliveryToggleDisplayData) {
            addSource(_isDelivery) { updateDeliveryToggleDisplayData() }
            addSource(_basket) { updateDeliveryToggleDisplayData() }
            addSource(_selectedDeliveryOptionCategoryId) { updateDeliveryToggleDisplayData() }
        }
        with(_deliverySettingsDisplayData) {
            addSource(_deliveryAddresses) { updateDeliverySettingsDisplayData() }
            addSource(_selectedDeliveryAddressId) { updateDeliverySettingsDisplayData() }
            addSource(_basket) { updateDeliverySettingsDisplayData() }
            addSource(_selectedDeliveryOptionCategoryId) { updateDeliverySettingsDisplayData() }
        }
        with(_actionSpinnerEnabled) {
            actionSpinnerSources.forEach { source ->
                addSource(source) {
                    // Rechecks all sources on every change, e.g. basket Success and addresses
                    // Loading gives true, and the spinner turns off only after the last one leaves
                    // Loading.
                    value = actionSpinnerSources.any { it.value is Resource.Loading<*> }
                }
            }
        }
    }

    /**
     * Reads derived getters, so the address and option shown always match the loaded addresses and
     * the basket's options.
     */
    private fun updateDeliverySettingsDisplayData() {
        val isChooseAddressEnabled = isChooseAddressEnabled
        val address = selectedDeliveryAddress
        val basketDeliveryOption = selectedBasketDeliveryOption
        _deliverySettingsDisplayData.value = DeliverySettingsDisplayData(
            address, basketDeliveryOption, isChooseAddressEnabled
        )
    }

    private fun updateDeliveryToggleDisplayData() {
        val isDelivery = isDelivery.value ?: false
        val basketDeliveryOption = selectedBasketDeliveryOption
        // A formatted price such as "2.00" becomes "2.00*"; this is null while the basket has no
        // data or no formatted price.
        val deliverySurcharge = _basket.value?.data()?.deliveryPriceFormatted?.plus("*")

        _deliveryToggleDisplayData.value =
            DeliveryToggleDisplayData(isDelivery, basketDeliveryOption, deliverySurcharge)
    }

    /**
     * Sends the selected address id with the add, and reports one unit to analytics only if the
     * returned basket contains the ISBN.
     */
    fun addToBasket(isbn: String) {
        viewModelScope.launch {
            _basket.value = Resource.Loading()

            try {
                val deliveryAddressId = selectedDeliveryAddress?.addressId
                val eventSource = AddToBasketEventSource.BASKET.toSourceString(Platform.ANDROID)
                val basket = basketDataSource.addToBasket(isbn, deliveryAddressId, eventSource)

                basket.items.firstOrNull { item ->
                    item.product.isbn == isbn
                }
                    ?.product?.let { book ->
                        analyticsManager.trackAddToCart(
                            book,
                            1,
                            AddToBasketEventSource.BASKET
                        )
                    }

                _basket.value = Resource.Success(basket)
            } catch (e: IOException) {
                trackException(e)
                _basket.value = Resource.Error(e)
            }
        }
    }

    /**
     * A null argument is ignored. An id not in the loaded list falls back to the first address,
     * e.g. addresses [7, 9] and a request for 5 select 7, or null when the list is empty or not
     * loaded. The basket is refetched only if the selection actually changed.
     */
    fun attemptSelectDeliveryAddress(deliveryAddressId: Int?) {
        deliveryAddressId?.let {
            val validDeliveryAddressId: Int? =
                if (deliveryAddressId in _deliveryAddresses.value?.data().orEmpty()
                        .map { address -> address.addressId }
                ) {
                    deliveryAddressId
                } else {
                    _deliveryAddresses.value?.data()?.firstOrNull()?.addressId
                }
            val previousAddress = _selectedDeliveryAddressId.value
            _selectedDeliveryAddressId.value = validDeliveryAddressId
            if (_selectedDeliveryAddressId.value != previousAddress) {
                fetchBasket()
            }
        }
    }

    /**
     * A null argument is ignored. An id missing from the basket's options falls back to the first
     * option, e.g. options [1, 2] and a request for 3 select 1, or null when there are none.
     * Unlike an address change, this does not refetch the basket.
     */
    fun attemptSelectDeliveryOption(deliveryOptionCategoryId: Int?) {
        deliveryOptionCategoryId?.let {
            val validDeliveryOptionId = _basket.value?.data()?.deliveryOptions?.basketDeliveryOptions
                ?.map { option -> option.deliveryOptionCategoryId }
                .orEmpty()
                .let {
                    if (deliveryOptionCategoryId in it) {
                        deliveryOptionCategoryId
                    } else {
                        it.firstOrNull()
                    }
                }
            _selectedDeliveryOptionCategoryId.value = validDeliveryOptionId
        }
    }

    /**
     * Reads the selected address when the coroutine runs, so the basket reflects whichever address
     * was selected then.
     */
    fun fetchBasket() {
        viewModelScope.launch {
            _basket.value = Resource.Loading()

            try {
                val deliveryAddressId = selectedDeliveryAddress?.addressId
                val basket = basketDataSource.getBasket(deliveryAddressId)
                _basket.value = Resource.Success(basket)

                // Replaces the featured item with Success(null) when its ISBN is now in the
                // basket, so the upsell never offers a book already added.
                _featuredItem.value?.data()?.let {
                    if (basket.items.any { basketItem -> basketItem?.product?.isbn == it.componentCallToAction?.isbn }) {
                        _featuredItem.value = Resource.Success(null)
                    }
                }

                // Rechecks the stored option against the new basket's options, which may change it
                // to the first option or to null.
                _selectedDeliveryOptionCategoryId.value?.let { attemptSelectDeliveryOption(it) }
            } catch (e: IOException) {
                trackException(e)
                _basket.value = Resource.Error(e)
            }
        }
    }

    /**
     * Unauthenticated users get an empty Success without a request, which still enables choosing
     * an address.
     */
    fun fetchDeliveryAddresses(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            _deliveryAddresses.value = Resource.Success(emptyList())
        } else {
            viewModelScope.launch {
                _deliveryAddresses.value = Resource.Loading()

                try {
                    val addressList = paymentsDataSource.getAddresses()
                    // Only delivery addresses are kept; a default id pointing to any other address
                    // then falls back to the first delivery address.
                    val deliveryAddresses = addressList.addresses.filter { it.isDeliveryAddress }

                    _deliveryAddresses.value = Resource.Success(deliveryAddresses)

                    // An existing selection is kept; the account default applies only when nothing
                    // is selected yet.
                    if (_selectedDeliveryAddressId.value == null) {
                        attemptSelectDeliveryAddress(addressList.defaultDeliveryAddressId)
                    }

                    if (_selectedDeliveryOptionCategoryId.value == null) {
                        // While the basket is Loading its options are unknown, so the default id
                        // is stored unchecked and fetchBasket validates it when the load
                        // completes.
                        if (_basket.value is Resource.Loading<*>) {
                            // fetchBasket checks this id against the basket once it has loaded.
                            _selectedDeliveryOptionCategoryId.value = addressList.defaultDeliveryOptionCategoryId
                        } else {
                            attemptSelectDeliveryOption(addressList.defaultDeliveryOptionCategoryId)
                        }
                    }
                } catch (e: IOException) {
                    trackException(e)
                    _deliveryAddresses.value = Resource.Error(e)
                }
            }
        }
    }

    /**
     * Uses the first upsell, minus any whose ISBN is already in the basket if the basket has
     * loaded.
     */
    fun fetchFeaturedItem() {
        viewModelScope.launch {
            _featuredItem.value = Resource.Loading()

            try {
                val upsells = basketDataSource.getBasketExtras().featuredItemUpsells
                val summary = _basket.value?.data()

                if (summary != null) {
                    // Example: basket holds ISBN A and the upsells are [A, B], so B is featured;
                    // if every upsell is in the basket, the result is Success(null).
                    val filteredUpsells = upsells.filter { upsell ->
                        summary.items.none { item ->
                            item?.product?.isbn == upsell?.componentCallToAction?.isbn
                        }
                    }

                    _featuredItem.value = Resource.Success(filteredUpsells.firstOrNull())
                } else {
                    _featuredItem.value = Resource.Success(upsells.firstOrNull())
                }
            } catch (e: IOException) {
                trackException(e)
                _featuredItem.value = Resource.Error(e)
            }
        }
    }

    /**
     * Builds the session from the current choices. The store id is sent only for collection with
     * shop data present, while the address and option ids are sent whatever the mode.
     */
    fun requestFreshCheckoutSession() {
        viewModelScope.launch {
            _freshCheckoutSession.value = Resource.Loading()

            try {
                val isStoreCollection = isDelivery.value == false
                val shopId = _collectionShop.value?.data()
                val selectedCollectionStoreId = if (isStoreCollection && shopId != null) {
                    shopId.shopId
                } else {
                    null
                }
                val deliveryAddressId = selectedDeliveryAddress?.addressId
                val deliveryOptionId =
                    selectedBasketDeliveryOption?.deliveryOptionCategoryId
                val freshCheckoutSession = paymentsDataSource.newCheckoutSession(
                    isStoreCollection,
                    selectedCollectionStoreId,
                    deliveryAddressId,
                    deliveryOptionId
                )
                _freshCheckoutSession.value = Resource.Success(freshCheckoutSession)
            } catch (e: IOException) {
                trackException(e)
                _freshCheckoutSession.value = Resource.Error(e)
            }
        }
    }

    /**
     * Sends the new quantity, then reports the change to analytics as the difference from the
     * quantity in the basket held before this update.
     */
    fun updateBasketItem(updateItemEvent: UpdateBasketItemQuantityEvent) {
        viewModelScope.launch {
            _updateItemEvent.value = Resource.Loading()

            try {
                val isbn = updateItemEvent.isbn
                val newQuantity = updateItemEvent.quantity
                val basket =
                    basketDataSource.updateQuantity(
                        isbn,
                        updateItemEvent.basketItemId,
                        newQuantity,
                        selectedDeliveryAddress?.addressId
                    )

                // Must be read before the new basket overwrites _basket below, otherwise the old
                // quantity would be lost.
                val basketItem = _basket.value?.data()?.items
                    ?.firstOrNull { it.product.isbn == isbn }
                val book = basketItem?.product
                val oldQuantity = basketItem?.quantity

                // Example: 2 to 5 tracks an add of 3, 5 to 1 tracks a removal of 4, and an equal
                // quantity or an item not in the old basket tracks nothing.
                if (oldQuantity != null && book != null) {
                    when {
                        newQuantity > oldQuantity -> {
                            analyticsManager.trackAddToCart(
                                book,
                                newQuantity - oldQuantity.toLong(),
                                AddToBasketEventSource.BASKET
                            )
                        }
                        newQuantity < oldQuantity -> {
                            analyticsManager.trackRemoveFromCart(
                                book,
                                (oldQuantity - newQuantity).toLong()
                            )
                        }
                    }
                }

                _basket.value = Resource.Success(basket)
                // Set after the basket so observers of the event see the updated basket; on error
                // the basket is left as it was and the Error still carries the event.
                _updateItemEvent.value = Resource.Success(Event(updateItemEvent))
            } catch (e: IOException) {
                trackException(e)
                _updateItemEvent.value = Resource.Error(e, Event(updateItemEvent))
            }
        }
    }

    /**
     * The shop the store screen returned becomes the collection shop; its address is fetched for
     * the settings row.
     */
    fun selectCollectionShop(shopId: Int, shopName: String) {
        viewModelScope.launch {
            _collectionShop.value = Resource.Loading()

            try {
                // A missing address becomes an empty string, and that same string is passed for
                // both address arguments of ShopSummary.
                val address = shopDataSource.getShop(shopId).shopInfo.address.orEmpty()
                _collectionShop.value = Resource.Success(ShopSummary(shopId, shopName, address, address))
            } catch (e: IOException) {
                trackException(e)
                _collectionShop.value = Resource.Error(e)
            }
        }
    }

    /**
     * Only flips the flag; the toggle mediator updates, but nothing is refetched.
     */
    fun updateDelivery(isDelivery: Boolean) {
        _isDelivery.value = isDelivery
    }

    /**
     * A null list is ignored. The current selection is rechecked against the new list, so a
     * removed address falls back to the first and refetches the basket, while a null selection
     * stays unset.
     */
    fun updateDeliveryAddresses(addressList: AddressList?) {
        addressList?.let {
            val addresses = it.addresses.filter { address -> address.isDeliveryAddress }
            _deliveryAddresses.value = Resource.Success(addresses)
            attemptSelectDeliveryAddress(_selectedDeliveryAddressId.value)
        }
    }
}
