/*
 * Backs the basket screen by loading the basket, the page's basket components and an optional
 * default save-for-later list into three LiveData sources, which one combined LiveData turns into
 * BasketScreenData. Basket changes also come from the save-for-later and quantity actions and from
 * BasketUpdateBridge, all writing to the same _basket source, so the last write wins. The screen
 * calls fetchBasketItemsAndComponents to fill all three sources. It then turns the combined data
 * into an ordered list of BasketView rows with toBasketViewList. One-shot results of the user's
 * actions are exposed separately, wrapped in Event.
 */
package com.fenlevel.feature.hybridbasket

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.ResourceTripleLiveData
import com.fenlevel.common.component.calltoaction.CallToActionEnabledViewModel
import com.fenlevel.common.extension.process
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.BasketUpdateBridge
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.basket.model.Basket
import com.fenlevel.shared.basket.model.BasketItem
import com.fenlevel.shared.basket.model.BasketMessage
import com.fenlevel.shared.basket.model.BasketMessageType
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.Components
import com.fenlevel.shared.model.DynamicComponent
import com.fenlevel.shared.model.FeatureItemCarouselComponent
import com.fenlevel.shared.model.FeaturedItemComponent
import com.fenlevel.shared.page.PageDataSource
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.model.ProductList
import com.fenlevel.shared.productlist.model.ProductListType
import com.fenlevel.shared.util.AddToBasketEventSource
import com.fenlevel.shared.util.FeatureFlag
import java.io.IOException
import kotlinx.coroutines.launch

class BasketViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager,
    private val basketDataSource: BasketDataSource,
    private val pageDataSource: PageDataSource,
    availabilityDataSource: AvailabilityDataSource,
    private val productListDataSource: ProductListDataSource
) : CallToActionEnabledViewModel(
    application,
    analyticsManager,
    basketDataSource,
    availabilityDataSource
) {

    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application),
        Data.provideBasketDataSource(),
        Data.providePageDataSource(),
        Data.provideAvailabilityDataSource(),
        Data.provideProductListDataSource()
    )

    private val _basket = MutableLiveData<Resource<Basket>>()
    private val components = MutableLiveData<Resource<Array<Component>>>()
    private val defaultSaveForLaterList = MutableLiveData<Resource<ProductList?>>()

    /**
     * The three sources and a lambda are handed to ResourceTripleLiveData, which builds one
     * BasketScreenData from the basket, the component array and the nullable save-for-later list.
     */
    private val _basketItemsAndComponents: ResourceTripleLiveData<BasketScreenData, Basket, Array<Component>, ProductList?> =
        ResourceTripleLiveData(
            { basket, components, defaultSaveForLaterList ->
                BasketScreenData(
                    basket = basket,
                    components = components,
                    defaultSaveForLaterList = defaultSaveForLaterList
                )
            },
            _basket, components, defaultSaveForLaterList
        )

    val basketItemsAndComponents: LiveData<Resource<BasketScreenData>> = _basketItemsAndComponents
    val basket: LiveData<Resource<Basket>> = _basket

    /**
     * This runs during construction, so it relies on _basket being declared above it; the bridge
     * collector only touches _basket.
     */
    init {
        observeBasketUpdatesFromBridge()
    }

    /**
     * Returns the receiver unchanged when there is exactly one BASKET and one DELIVERY dynamic,
     * and any other dynamics are kept in that case. Otherwise every other dynamic is dropped. For
     * example, [BASKET a, BASKET b] becomes [b, default DELIVERY].
     */
    private fun Components.enforceBasketComponents(): Components {
        val dynamics = dynamics.orEmpty().toMutableList()

        if (dynamics.count { it.displayType == DynamicComponent.DisplayType.BASKET } == 1 &&
            dynamics.count { it.displayType == DynamicComponent.DisplayType.DELIVERY } == 1) {
            return this
        }

        val existingBasketComponent = dynamics.findLast { it.displayType == DynamicComponent.DisplayType.BASKET }
        // The default BASKET gets order Integer.MAX_VALUE - 1, one below the default DELIVERY's
        // Integer.MAX_VALUE.
        val basketComponent = existingBasketComponent ?: DynamicComponent(
            order = Integer.MAX_VALUE - 1,
            displayType = DynamicComponent.DisplayType.BASKET
        )
        val existingDeliveryComponent = dynamics.findLast { it.displayType == DynamicComponent.DisplayType.DELIVERY }
        val deliveryComponent = existingDeliveryComponent ?: DynamicComponent(
            order = Integer.MAX_VALUE,
            displayType = DynamicComponent.DisplayType.DELIVERY
        )

        // The rebuilt list always holds the BASKET first and the DELIVERY second, whatever order
        // they arrived in.
        return copy(
            dynamics = listOf(basketComponent, deliveryComponent)
        )
    }

    // The dynamic components are reduced to exactly one BASKET and one DELIVERY component,
    // keeping the last of each that was sent or adding a default one.
    private fun fetchBasketComponents() {
        viewModelScope.launch {
            // Cached call-to-action successes are cleared before the components are reloaded.
            clearCachedCallToActionSuccesses()
            components.value = Resource.Loading()
            try {
                val basketComponents = pageDataSource.getBasketComponents()
                // The enforced components go through process() before they are published as the
                // array held in components.
                components.value = Resource.Success(basketComponents.enforceBasketComponents().process())
            } catch (exception: IOException) {
                // Only IOException is caught here, and it is both tracked and published as
                // Resource.Error.
                trackException(exception)
                components.value = Resource.Error(exception)
            }
        }
    }

    private fun observeBasketUpdatesFromBridge() {
        viewModelScope.launch {
            // Bridge values are Resource<Basket> and replace _basket as they are; nothing is
            // queued while the check below drops them.
            BasketUpdateBridge.basket.collect {
                // Only consume basket updates from the Bridge after the
                // Loading state is lifted.
               if (_basket.value is Resource.Loading) return@collect
                _basket.value = it
            }
        }
    }

    /**
     * Passes null to getBasket and moves _basket from Loading to Success or Error. While it is
     * Loading, bridge updates are ignored.
     */
    fun fetchBasket() {
        viewModelScope.launch {
            _basket.value = Resource.Loading()
            try {
                val basket = basketDataSource.getBasket(null)
                _basket.value = Resource.Success(basket)
            } catch (exception: IOException) {
                trackException(exception)
                _basket.value = Resource.Error(exception)
            }
        }
    }

    /**
     * Starts three independent loads, one each for the basket, the components and the
     * save-for-later list. They may finish in any order, and each writes only its own source of
     * the combined LiveData.
     */
    fun fetchBasketItemsAndComponents() {
        fetchBasket()
        fetchBasketComponents()
        viewModelScope.launch {
            // The flag is read each time this runs, so turning it on or off takes effect on the
            // next refresh.
            val isSaveForLaterEnabled = FeatureFlagManager.getInstance()
                .isFeatureEnabled(FeatureFlag.FEATURE_SAVE_FOR_LATER)
            if (isSaveForLaterEnabled) {
                // Start from 'loading' while the list is fetched
                defaultSaveForLaterList.value = Resource.Loading()
                try {
                    val defaultList =
                        productListDataSource.getDefaultProductList(ProductListType.SAVE_FOR_LATER)
                    // Set the entire result on the `defaultSaveForLaterList`
                    defaultSaveForLaterList.value = Resource.Success(defaultList)
                } catch (exception: IOException) {
                    trackException(exception)
                    // A failure here sets an empty success instead of
                    // Resource.Error(exception)
                    defaultSaveForLaterList.value = Resource.Success(null)
                }
            } else {
                // Emit a null value straight away.
                // No loading state required, we know Save For Later
                // config is off, so we set this to finished immediately.
                defaultSaveForLaterList.value = Resource.Success(null)
            }
        }
    }

    private val _saveForLaterEvent = MutableLiveData<Resource<Event<Basket>>>()
    val saveForLaterEvent: LiveData<Resource<Event<Basket>>> = _saveForLaterEvent

    /**
     * When the call succeeds, the returned basket replaces _basket and is also sent once as an
     * Event. When it fails, both _basket and the event become Error, so the basket source loses
     * its previous data.
     */
    fun saveForLater(book: Book, basketItemId: Int) {
        viewModelScope.launch {
            _saveForLaterEvent.value = Resource.Loading()
            try {
                // The save request is keyed by both the book's isbn and the basket item id.
                val basket = basketDataSource.saveForLater(book.isbn, basketItemId)
                // Only execute the analytics at the point of success
                analyticsManager.trackAddToSaveForLater(book)
                _basket.value = Resource.Success(basket)
                _saveForLaterEvent.value = Resource.Success(Event(basket))
            } catch (exception: IOException) {
                trackException(exception)
                _basket.value = Resource.Error(exception)
                _saveForLaterEvent.value = Resource.Error(exception, null)
            }
        }
    }

    /**
     * Unlike saveForLater, a failure here leaves _basket unchanged and only reports Error on the
     * event, with the request details still attached.
     */
    fun updateItemQuantity(isbn: String, basketItemId: Int?, title: String, quantity: Int) {
        viewModelScope.launch {
            _updateItemQuantityEvent.value = Resource.Loading()
            // The event is built before the call so that the error path can carry the same isbn,
            // id, title and quantity. Its basketMessage stays null unless the call succeeds.
            val event = UpdateItemQuantityEvent(isbn, basketItemId, title, quantity, null)
            try {
                val basket = basketDataSource.updateQuantity(isbn, basketItemId, quantity, null)
                // The old item is read from the basket held before this update is published,
                // matched by isbn rather than basketItemId, and the first match is used.
                val oldItem = _basket.value?.data()?.items?.firstOrNull { it.product.isbn == isbn }
                val oldQuantity = oldItem?.quantity
                val product = oldItem?.product
                // Analytics are skipped when the item was not in the held basket or when the
                // server answered with an ERROR message.
                if (oldQuantity != null && product != null && basket.basketMessage?.type != BasketMessageType.ERROR) {
                    if (quantity > oldQuantity) {
                        // For example, going from 2 to 5 tracks 3 added items, going from 4 to 1
                        // tracks 3 removed items, and an unchanged quantity tracks nothing.
                        val addedCount = quantity - oldQuantity
                        analyticsManager.trackAddToCart(product, addedCount.toLong(), AddToBasketEventSource.BASKET)
                    } else if (quantity < oldQuantity) {
                        val removedCount = oldQuantity - quantity
                        analyticsManager.trackRemoveFromCart(product, removedCount.toLong())
                    }
                }
                // The basket message is copied onto the mutable event so that observers see the
                // server's message together with the request details.
                event.basketMessage = basket.basketMessage
                _basket.value = Resource.Success(basket)
                _updateItemQuantityEvent.value = Resource.Success(Event(event))
            } catch (exception: IOException) {
                trackException(exception)
                _updateItemQuantityEvent.value = Resource.Error(exception, Event(event))
            }
        }
    }

    /**
     * Declared below the method that uses it, but it is initialised during construction, before
     * any launched coroutine can run.
     */
    private val _updateItemQuantityEvent = MutableLiveData<Resource<Event<UpdateItemQuantityEvent>>>()
    val updateItemQuantityEvent: LiveData<Resource<Event<UpdateItemQuantityEvent>>> = _updateItemQuantityEvent

    /**
     * basketMessage is a var so it can be filled in after the update call returns.
     */
    data class UpdateItemQuantityEvent(
        val isbn: String,
        val basketItemId: Int?,
        val title: String,
        val quantity: Int,
        var basketMessage: BasketMessage?
    )

    data class BasketScreenData(
        val basket: Basket,
        val components: Array<Component>,
        val defaultSaveForLaterList: ProductList?
    ) {

        /**
         * A data class compares array properties by reference, so equals is written out to compare
         * the components by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BasketScreenData

            if (basket != other.basket) return false
            if (!components.contentEquals(other.components)) return false
            if (defaultSaveForLaterList != other.defaultSaveForLaterList) return false

            return true
        }

        /**
         * Hashes the components by content, matching equals. A null save-for-later list adds
         * nothing to the hash.
         */
        override fun hashCode(): Int {
            var result = basket.hashCode()
            result = 31 * result + components.contentHashCode()
            defaultSaveForLaterList?.let { result = 31 * result + it.hashCode() }
            return result
        }

        /**
         * Rows follow the order of the components array. A BASKET dynamic expands into one row per
         * basket item, so a basket of 3 items gives 3 BasketItemView rows at that spot. A DELIVERY
         * dynamic gives one delivery row.
         */
        fun toBasketViewList(): List<BasketView> {
            val views = mutableListOf<BasketView>()

            for (component in this.components) {
                when (component) {
                    is DynamicComponent -> when (component.displayType) {
                        DynamicComponent.DisplayType.BASKET -> {
                            val basketItemViews = this.basket.items.map {
                                BasketView.BasketItemView(it)
                            }

                            views.addAll(basketItemViews)
                        }
                        DynamicComponent.DisplayType.DELIVERY -> {
                            // Only an explicit true hides the indicator; null or false shows the
                            // normal delivery row.
                            if (this.basket.hideDeliveryIndicator == true) {
                                views.add(BasketView.HiddenDeliveryView)
                            } else {
                                views.add(BasketView.DeliveryView)
                            }
                        }
                        else -> {
                            // There should only be BASKET and DELIVERY components
                        }
                    }
                    is FeaturedItemComponent -> {
                        val ctaIsbn = component.componentCallToAction?.isbn
                        // A featured item whose call-to-action isbn is already in the basket
                        // produces no row; a component without a call-to-action isbn is always
                        // shown.
                        if (ctaIsbn != null && this.basket.items.any { it.product.isbn == ctaIsbn }) {
                            // If the item in the CTA of the component is in the basket,
                            // do not show the component in the basket.
                            continue
                        }

                        views.add(BasketView.ComponentView(component))
                    }
                    // TODO can work this generally for all components?
                    is FeatureItemCarouselComponent -> {
                        // If any of the items that are part of the component are in the basket
                        // then do not show that item in the carousel. If all items in the
                        // carousel were added to the basket, then do not add the carousel to the
                        // view list at all.
                        val componentItems = component.items.toMutableList()
                        // The loop runs over the original items while removing from a separate
                        // copy, so removal does not disturb the iteration. For example, a carousel
                        // of 4 items with 2 of them in the basket is shown with the other 2.
                        for (item in component.items) {
                            val ctaIsbn = item.componentCallToAction?.isbn
                            if (ctaIsbn != null) {
                                for (basketItem in this.basket.items) {
                                    if (basketItem.product.isbn == ctaIsbn) {
                                        componentItems.remove(item)
                                        break
                                    }
                                }
                            }
                        }

                        // If every item was removed, the carousel produces no row at all.
                        if (componentItems.isEmpty()) {
                            continue
                        }

                        // A copy with the reduced item list is shown, and the component held in
                        // components is left unchanged.
                        val modifiedComponent = component.copy(items = componentItems)
                        views.add(BasketView.ComponentView(modifiedComponent))
                    }
                    else -> views.add(BasketView.ComponentView(component))
                }
            }

            return views
        }

        /**
         * DeliveryView and HiddenDeliveryView are singletons, while item and component rows carry
         * their data.
         */
        sealed class BasketView {
            object DeliveryView : BasketView()
            object HiddenDeliveryView: BasketView()
            data class BasketItemView(val basketItem: BasketItem) : BasketView()
            data class ComponentView(val component: Component) : BasketView()
        }
    }
}
