/*
 * Acts as a process-wide service locator. Each provide method builds its repository on the first
 * call, keeps it in a lateinit field and returns that same instance afterwards. Most repositories
 * take Dispatchers.Main plus the authentication source from provideAuthenticationDataSource, so
 * whichever of those providers runs first also creates the single shared authentication instance.
 * SITE_ID, API_ENV, deviceInfo and updateFirebaseToken are mutable globals that outside code sets.
 * The parser provider does not cache, and every overload that accepts an authentication source
 * throws instead of using it.
 */
package com.fenlevel.shared

import kotlinx.coroutines.Dispatchers

import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.authentication.AuthenticationRepository
import com.fenlevel.shared.availability.AvailabilityDataSource
import com.fenlevel.shared.availability.AvailabilityRepository
import com.fenlevel.shared.basket.BasketDataSource
import com.fenlevel.shared.basket.BasketRepository
import com.fenlevel.shared.book.BookDataSource
import com.fenlevel.shared.book.BookRepository
import com.fenlevel.shared.categories.CategoriesDataSource
import com.fenlevel.shared.categories.CategoriesRepository
import com.fenlevel.shared.config.ConfigDataSource
import com.fenlevel.shared.config.ConfigRepository
import com.fenlevel.shared.emergencymessage.EmergencyMessageDataSource
import com.fenlevel.shared.emergencymessage.EmergencyMessageRepository
import com.fenlevel.shared.navigation.NavigationDataSource
import com.fenlevel.shared.navigation.NavigationRepository
import com.fenlevel.shared.page.PageDataSource
import com.fenlevel.shared.page.PageRepository
import com.fenlevel.shared.payments.PaymentsDataSource
import com.fenlevel.shared.payments.PaymentsRepository
import com.fenlevel.shared.plus.PlusDataSource
import com.fenlevel.shared.plus.PlusRepository
import com.fenlevel.shared.privacysettings.PrivacySettingsDataSource
import com.fenlevel.shared.privacysettings.PrivacySettingsRepository
import com.fenlevel.shared.productlist.ProductListDataSource
import com.fenlevel.shared.productlist.ProductListRepository
import com.fenlevel.shared.recentsearches.RecentSearchesDataSource
import com.fenlevel.shared.recentsearches.RecentSearchesRepository
import com.fenlevel.shared.review.ReviewDataSource
import com.fenlevel.shared.review.ReviewRepository
import com.fenlevel.shared.shop.ShopDataSource
import com.fenlevel.shared.shop.ShopRepository
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.ComponentsRawJsonParser
import com.fenlevel.shared.util.DBClient
import com.fenlevel.shared.util.DeviceInfo
import com.fenlevel.shared.util.Platform
import com.fenlevel.shared.wishlist.WishListDataSource
import com.fenlevel.shared.wishlist.WishListRepository

object Data {
    /**
     * Starts at 0 and changes only through outside assignment. Nothing in this object reads it, so
     * consumers get whatever value is current when they read it.
     */
    var SITE_ID = 0
    /**
     * Defaults to ApiEnv.UAT until reassigned from outside. Like SITE_ID, it is a plain var with
     * no change notification.
     */
    var API_ENV = ApiEnv.UAT

    /**
     * Stays null until some caller assigns it, so readers must handle the null case.
     */
    var deviceInfo: DeviceInfo? = null
    /**
     * Backing store for cacheDatabase; null means the database has not been created yet.
     */
    private var _cacheDatabase: CacheDatabase? = null

    /**
     * Each lateinit field stays unset until its provider first runs. Reading one before then
     * throws UninitializedPropertyAccessException, which is why the providers test isInitialized
     * before returning it.
     */
    private lateinit var authenticationDataSource: AuthenticationDataSource
    private lateinit var availabilityDataSource: AvailabilityDataSource
    private lateinit var basketDataSource: BasketDataSource
    private lateinit var bookDataSource: BookDataSource
    private lateinit var categoriesDataSource: CategoriesDataSource
    /**
     * Unlike its neighbours, this field is reassigned on every provideComponentsRawJsonParser call
     * rather than cached.
     */
    private lateinit var componentsRawJsonParser: ComponentsRawJsonParser
    private lateinit var configDataSource: ConfigDataSource
    private lateinit var emergencyMessageDataSource: EmergencyMessageDataSource
    private lateinit var navigationDataSource: NavigationDataSource
    private lateinit var pageDataSource: PageDataSource
    private lateinit var paymentsDataSource: PaymentsDataSource
    private lateinit var plusDataSource: PlusDataSource
    private lateinit var privacySettingsDataSource: PrivacySettingsDataSource
    private lateinit var productListDataSource: ProductListDataSource
    private lateinit var recentSearchesDataSource: RecentSearchesDataSource
    private lateinit var reviewDataSource: ReviewDataSource
    private lateinit var shopDataSource: ShopDataSource
    private lateinit var wishListDataSource: WishListDataSource

    /**
     * Creates the cache database through DBClient on first access and returns that same instance
     * on later reads. It is internal, so only code in this module can reach it.
     */
    internal val cacheDatabase: CacheDatabase
        get() {
            if (_cacheDatabase == null) _cacheDatabase = DBClient.createCacheDatabase()
            // The non-null assertion holds because the line above has just assigned the field if
            // it was null.
            return _cacheDatabase!!
        }

    /**
     * The platform argument is used only on the first call. Later calls return the cached
     * repository and ignore whatever platform they are given.
     */
    fun provideEmergencyMessageDataSource(platform: Platform): EmergencyMessageDataSource {
        if (!::emergencyMessageDataSource.isInitialized) {
            emergencyMessageDataSource = EmergencyMessageRepository(
                Dispatchers.Main,
                platform
            )
        }
        return emergencyMessageDataSource
    }

    /**
     * Calling this first also creates the authentication repository, because the config repository
     * is built from it.
     */
    fun provideConfigDataSource(): ConfigDataSource {
        if (!::configDataSource.isInitialized) {
            configDataSource = ConfigRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return configDataSource
    }

    /**
     * Built from Dispatchers.Main alone, with no authentication dependency.
     */
    fun provideRecentSearchesDataSource(): RecentSearchesDataSource {
        if (!::recentSearchesDataSource.isInitialized) {
            recentSearchesDataSource = RecentSearchesRepository(Dispatchers.Main)
        }
        return recentSearchesDataSource
    }

    /**
     * Defaults to a no-op lambda. Outside code replaces it, and this object never invokes it.
     */
    var updateFirebaseToken: () -> Unit = {}

    /**
     * Authentication is the root dependency. It is built from Dispatchers.Main alone and is shared
     * by most other repositories.
     */
    fun provideAuthenticationDataSource(): AuthenticationDataSource {
        if (!::authenticationDataSource.isInitialized) {
            authenticationDataSource =
                AuthenticationRepository(Dispatchers.Main)
        }
        return authenticationDataSource
    }

    fun providePageDataSource(): PageDataSource {
        if (!::pageDataSource.isInitialized) {
            // The authentication source is resolved before the repository is constructed, so it
            // already exists when PageRepository receives it.
            pageDataSource = PageRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return pageDataSource
    }

    fun provideWishListDataSource(): WishListDataSource {
        if (!::wishListDataSource.isInitialized) {
            // For example, in a fresh process, calling provideWishListDataSource and then
            // provideBasketDataSource creates one AuthenticationRepository during the first call.
            // The same instance is then handed to both repositories.
            wishListDataSource = WishListRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return wishListDataSource
    }

    fun providePrivacySettingsDataSource(): PrivacySettingsDataSource {
        if (!::privacySettingsDataSource.isInitialized) {
            // Built with no arguments, so it takes no dispatcher and does not share the
            // authentication source.
            privacySettingsDataSource =
                PrivacySettingsRepository()
        }
        return privacySettingsDataSource
    }

    fun provideAvailabilityDataSource(): AvailabilityDataSource {
        if (!::availabilityDataSource.isInitialized) {
            availabilityDataSource =
                AvailabilityRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return availabilityDataSource
    }

    fun provideNavigationDataSource(): NavigationDataSource {
        if (!::navigationDataSource.isInitialized) {
            navigationDataSource =
                NavigationRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return navigationDataSource
    }

    fun provideShopDataSource(): ShopDataSource {
        if (!::shopDataSource.isInitialized) {
            shopDataSource = ShopRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return shopDataSource
    }

    fun provideCategoriesDataSource(): CategoriesDataSource {
        if (!::categoriesDataSource.isInitialized) {
            categoriesDataSource =
                CategoriesRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return categoriesDataSource
    }

    fun provideProductListDataSource(): ProductListDataSource {
        if (!::productListDataSource.isInitialized) {
            productListDataSource =
                ProductListRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return productListDataSource
    }

    fun provideBookDataSource(): BookDataSource {
        if (!::bookDataSource.isInitialized) {
            bookDataSource = BookRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return bookDataSource
    }

    fun provideBasketDataSource(): BasketDataSource {
        if (!::basketDataSource.isInitialized) {
            basketDataSource = BasketRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return basketDataSource
    }

    fun providePaymentsDataSource(): PaymentsDataSource {
        if (!::paymentsDataSource.isInitialized) {
            paymentsDataSource = PaymentsRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return paymentsDataSource
    }

    fun providePlusDataSource(): PlusDataSource {
        if (!::plusDataSource.isInitialized) {
            plusDataSource = PlusRepository(Dispatchers.Main, provideAuthenticationDataSource())
        }
        return plusDataSource
    }

    fun provideReviewDataSource(): ReviewDataSource {
        if (!::reviewDataSource.isInitialized) {
            // Passes the authentication source as a named argument. Otherwise it matches the other
            // Main-dispatcher providers.
            reviewDataSource = ReviewRepository(Dispatchers.Main, authenticationDataSource = provideAuthenticationDataSource())
        }
        return reviewDataSource
    }

    /**
     * Builds a new parser on every call, so two calls return different instances and the field
     * only ever holds the latest one.
     */
    fun provideComponentsRawJsonParser(): ComponentsRawJsonParser {
        componentsRawJsonParser = ComponentsRawJsonParser()
        return componentsRawJsonParser
    }

    /**
     * Each overload that takes an authentication source throws UnsupportedOperationException
     * without touching its argument. Overload resolution picks these whenever an argument is
     * passed, so such calls compile but fail at runtime. Callers must use the argumentless
     * provider, which supplies the shared authentication source itself.
     */
    fun provideReviewDataSource(authenticationDataSource: AuthenticationDataSource): ReviewDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    /**
     * Always throws; the cached page repository is reachable only through providePageDataSource().
     */
    fun providePageDataSource(authenticationDataSource: AuthenticationDataSource): PageDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideShopDataSource(authenticationDataSource: AuthenticationDataSource): ShopDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideWishListDataSource(authenticationDataSource: AuthenticationDataSource): WishListDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideAvailabilityDataSource(authenticationDataSource: AuthenticationDataSource): AvailabilityDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideNavigationDataSource(authenticationDataSource: AuthenticationDataSource): NavigationDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideBookDataSource(authenticationDataSource: AuthenticationDataSource): BookDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideCategoriesDataSource(authenticationDataSource: AuthenticationDataSource): CategoriesDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideProductListDataSource(authenticationDataSource: AuthenticationDataSource): ProductListDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun provideBasketDataSource(authenticationDataSource: AuthenticationDataSource): BasketDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun providePaymentsDataSource(authenticationDataSource: AuthenticationDataSource): PaymentsDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    fun providePlusDataSource(authenticationDataSource: AuthenticationDataSource): PlusDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }

    /**
     * Like the overloads above, this one never creates or returns the config repository, even when
     * the shared authentication source is already initialized.
     */
    fun provideConfigDataSource(authenticationDataSource: AuthenticationDataSource): ConfigDataSource {
        throw UnsupportedOperationException("Use method without authenticationDataSource parameter")
    }
}
