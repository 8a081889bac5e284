/*
 * Collects the app's fixed strings (analytics screen, event, parameter and button names, HTTP
 * header names, webview intercept paths, user states) and computes the environment- and
 * site-dependent URLs once, during class initialization. The static block reads the API
 * environment and site id from Data.INSTANCE and picks the API, web and checkout hosts per
 * environment. It then chooses the web and checkout bases per site and composes the endpoint URLs
 * from those bases. Each public URL it sets is rooted in a host passed through host(), so one
 * system property can point them all elsewhere. The INSTANCE getters hand out the computed fields.
 */
package com.fenlevel.shared.util;

import com.fenlevel.shared.Data;

import kotlin.NoWhenBranchMatchedException;

@SuppressWarnings("ConstPropertyName")
public final class Constants {

    /**
     * This and every other field set from a literal is a compile-time constant. Java copies its
     * value into the classes that use it at compile time, so reading one never triggers the static
     * block or its exceptions. A changed value needs its callers recompiled.
     */
    public static final String CACHE_DB_NAME = "fenlevel.cache.db";

    public static final int PAGE_ID_TEST_FALLBACK_COMPONENTS = -12345;
    public static final int PAGE_ID_MY_PLUS = 99991;
    public static final int PAGE_ID_MY_ACCOUNT = 99998;

    /**
     * USER_PROPERTY_SHOP_ID holds the same string as PARAMETER_SHOP_ID.
     */
    public static final String USER_PROPERTY_NO_OF_STAMPS = "no_of_stamps";
    public static final String USER_PROPERTY_CREDIT_AMOUNT = "credit_amount";
    public static final String USER_PROPERTY_REGISTRATION_STATE = "registration_state";
    public static final String USER_PROPERTY_SHOP_ID = "shop_id";

    /**
     * SimpleDateFormat pattern: day, month and four-digit year joined by hyphens, then 24-hour
     * time. HH runs 00 to 23, and MM means month while mm means minutes, so the case of each
     * letter matters.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    // user states
    public static final String USER_STATE_ANON = "anon";
    public static final String USER_STATE_AUTHENTICATED = "authenticated";
    public static final String USER_STATE_REGISTERED = "registered";
    public static final String USER_STATE_PARTIAL = "partial";

    /**
     * Created before the static block runs, which is harmless: the constructor does nothing, and
     * the getters only read static fields, which are set by the time initialization completes.
     */
    public static final Constants INSTANCE = new Constants();

    /**
     * The blank finals from here down, plus WEBVIEW_INTERCEPT_BASE_BOOK_URL, are each assigned
     * once in the static block. Java requires every path there to assign them or throw, which is
     * why every switch ends in a throwing default.
     */
    public static final String BASE_URL;
    private static final String WEB_BASE_URL_WS;
    private static final String WEB_BASE_URL_FOYLES;
    private static final String CHECKOUT_BASE_URL_FOYLES;
    private static final String WEB_BASE_URL;
     private static final String CHECKOUT_BASE_URL;
    public static final String ANON_API_URL;
    public static final String AUTH_API_URL;
    public static final String LOGIN_URL;
    public static final String REGISTER_URL;
    public static final String REFRESH_URL;
    public static final String CHECKOUT_URL;
    public static final String UPGRADE_URL;
    public static final String ACCOUNT_ORDER_URL;
    private static final String FAQ_PATH_WS;
    public static final String FAQ_URL;
    public static final String ACCOUNT_ORDER_DETAILS_URL_PREFIX;

    public static final String LOYALTY_BRAND_LOGO_REPLACEMENT_SUBSTRING = ":loyalty_brand_logo:";

    /**
     * Fixed for every environment and site and not passed through host(), unlike the URLs computed
     * in the static block.
     */
    public static final String EMERGENCY_MESSAGE_BASE_URL = "https://emergency-message.bookshop.example";

    public static final String UNKNOWN_ERROR = "Unknown";

    // Screens
    public static final String SCREEN_HOME = "home";
    public static final String SCREEN_BROWSE = "browse";
    public static final String SCREEN_SHOPS = "shops";
    public static final String SCREEN_ACCOUNT = "account";
    public static final String SCREEN_BASKET = "basket";
    public static final String SCREEN_PLP = "plp";
    public static final String SCREEN_SEARCH = "search";
    public static final String SCREEN_MY_PLUS = "my_plus";
    public static final String SCREEN_WISH_LISTS = "wish_lists";
    public static final String SCREEN_FILTER = "filter";
    public static final String SCREEN_WISHLIST_PLP = "wishlist_plp";
    /**
     * Same string as EVENT_SAVE_FOR_LATER.
     */
    public static final String SCREEN_SAVE_FOR_LATER = "save_for_later";
    public static final String SCREEN_SCAN_TO_SEARCH = "scan_to_search";
    public static final String SCREEN_WISHLIST_MANAGEMENT = "wishlist_management";
    public static final String SCREEN_WISHLIST_PICKER = "wishlist_picker";
    public static final String SCREEN_CHECKOUT_DELIVERY = "checkout_delivery";
    public static final String SCREEN_CHECKOUT_PAYMENT = "checkout_payment";
    public static final String SCREEN_CHECKOUT_COMPLETE = "checkout_complete";
    /**
     * The value has an acc_ prefix that the field name lacks, so search by value when tracing it.
     */
    public static final String SCREEN_ORDER_HISTORY = "acc_order_history";
    public static final String SCREEN_FILTER_OPTION_CATEGORY = "filter_option_category";
    public static final String SCREEN_FILTER_OPTION_FORMAT = "filter_option_format";
    public static final String SCREEN_FILTER_OPTION_PRICE = "filter_option_price";
    public static final String SCREEN_FILTER_OPTION_RATING = "filter_option_rating";
    public static final String SCREEN_PRIVACY_PROMPT = "privacy_prompt";
    public static final String SCREEN_PRIVACY_SETTINGS = "privacy_settings";
    public static final String SCREEN_PAGE = "page";
    public static final String SCREEN_QUICK_VIEW = "quick_view";
    public static final String SCREEN_PDP = "pdp";
    public static final String SCREEN_PDP_IMAGE = "pdp_image";
    public static final String SCREEN_BASKET_HYBRID = "basket_hybrid";
    public static final String SCREEN_CLICK_AND_COLLECT = "c_and_c";
    public static final String SCREEN_SHOP_DETAILS = "shop_details";
    public static final String SCREEN_WEBVIEW_MISC = "webview_misc";
    public static final String SCREEN_SIGN_IN = "sign_in";
    public static final String SCREEN_REGISTER = "register";
    public static final String SCREEN_NATIVE_CHECKOUT = "native_checkout";
    public static final String SCREEN_NATIVE_CHECKOUT_DELIVERY_OPTIONS = "native_checkout_delivery_options";
    public static final String SCREEN_NATIVE_CHECKOUT_PAYMENT_PICKER = "native_checkout_payment_picker";
    public static final String SCREEN_NATIVE_CHECKOUT_ADDRESS_PICKER = "native_checkout_address_picker";
    public static final String SCREEN_NATIVE_CHECKOUT_ADDRESS_FORM = "native_checkout_address_form";
    public static final String SCREEN_NATIVE_CHECKOUT_ADD_CARD = "native_checkout_add_card";
    public static final String SCREEN_NATIVE_CHECKOUT_APPLY_PROMO_CODE = "native_checkout_apply_promo_code";
    public static final String SCREEN_NATIVE_CHECKOUT_CARD_SCANNER = "native_checkout_card_scanner";
    public static final String SCREEN_NATIVE_CHECKOUT_ADD_GIFT_CARD = "native_checkout_add_gift_card";
    public static final String SCREEN_NATIVE_CHECKOUT_USE_GIFT_CARD = "native_checkout_use_gift_card";
    public static final String SCREEN_NATIVE_CHECKOUT_APPLY_PLUS_CREDIT = "native_checkout_apply_plus_credit";
    public static final String SCREEN_NATIVE_CHECKOUT_CONFIRMATION = "native_checkout_confirmation";


    /**
     * HTTP header names; HTTP matches header names case-insensitively, so their mixed casing has
     * no effect on the wire.
     */
    public static final String HEADER_DEVICE_APP_VERSION = "AppVersion";
    public static final String HEADER_DEVICE_APP_BUILD = "AppBuild";
    public static final String HEADER_DEVICE_OS_VERSION = "DeviceOSVersion";
    public static final String HEADER_DEVICE_OS_NAME = "DeviceOSName";
    public static final String HEADER_ANON_GUID = "AnonGuid";
    public static final String HEADER_SITE_ID = "Site-Id";
    public static final String HEADER_CONSENT_OPTIONS = "consentOptions";

    // Parameters

    public static final String PARAMETER_SHOP_ID = "shop_id";

    public static final String PARAMETER_BUTTON_NAME = "button_name";

    public static final String PARAMETER_CATEGORY_NAME = "category_name";

    public static final String PARAMETER_HAS_USED_SUB_CATEGORY_FILTERING = "has_used_sub_category_filtering";

    public static final String PARAMETER_HAS_USED_TOP_LEVEL_CATEGORY_FILTERING = "has_used_top_level_category_filtering";

    public static final String PARAMETER_NOTIFY_METHOD = "notify_method";

    public static final String PARAMETER_LIST_ITEM_TITLE = "list_item_title";

    public static final String PARAMETER_TAB_NAME = "tab_name";

    public static final String PARAMETER_LIST_ITEM_TAB_TARGET = "list_item_tab_target";

    public static final String PARAMETER_ISBN = "isbn";

    public static final String PARAMETER_EVENT_ORIGIN = "event_origin";

    public static final String PARAMETER_CONTENT_CONTEXT = "content_context";

    public static final String PARAMETER_SIGN_UP = "sign_up";

    // Parameter Values

    public static final String VALUE_TAB_NAME_SHOPS = "shops";
    public static final String VALUE_TAB_NAME_EXPLORE = "explore";
    public static final String VALUE_TAB_NAME_BASKET = "basket";
    public static final String VALUE_TAB_NAME_WISH_LISTS = "wish_lists";
    public static final String VALUE_TAB_NAME_ACCOUNT = "account";

    public static final String VALUE_NOTIFY_METHOD_EMAIL = "email";
    public static final String VALUE_NOTIFY_METHOD_PUSH = "push";
    public static final String VALUE_NOTIFY_METHOD_BOTH = "both";

    public static final String NAVIGATION_TYPE_CATEGORIES = "categories";

    // Buttons

    public static final String BUTTON_LOYALTY_UPGRADE = "loyalty_upgrade";
    public static final String BUTTON_LOYALTY_SIGN_UP = "loyalty_sign_up";
    public static final String BUTTON_LOYALTY_COMPLETE_REGISTRATION = "loyalty_complete_registration";
    public static final String BUTTON_LOYALTY_VALIDATE = "loyalty_validate";
    public static final String BUTTON_SHOP_DETAIL_CALL = "shop_detail_call";
    public static final String BUTTON_SHOP_DETAIL_EMAIL = "shop_detail_email";
    public static final String BUTTON_SHOP_DETAIL_SOCIAL_MEDIA = "shop_detail_social_media";
    public static final String BUTTON_SUBMIT_REVIEW = "submit_review";
    public static final String BUTTON_WISHLIST_MAKE_DEFAULT = "wishlist_make_default";
    public static final String BUTTON_WISHLIST_RENAME = "wishlist_rename";
    public static final String BUTTON_WISHLIST_SHARE = "wishlist_share";
    public static final String BUTTON_WISHLIST_EMPTY = "wishlist_empty";
    public static final String BUTTON_WISHLIST_DELETE = "wishlist_delete";

    // Events

    public static final String EVENT_NOTIFY_ME = "notify_me";

    public static final String EVENT_BUTTON_CLICK = "button_click";

    public static final String EVENT_CLICK_COLLECT_STORE_PURCHASE = "cc_purchase";

    public static final String EVENT_CLICK_COLLECT_ADVANCED_PURCHASE = "cc_advanced_purchase";

    public static final String EVENT_LIST_ITEM_CLICK = "list_item_click";

    public static final String EVENT_TAB_CLICK = "tab_click";

    public static final String EVENT_MOVE_TO_BASKET = "move_to_basket";

    public static final String EVENT_REMOVE_FROM_SAVE_FOR_LATER = "remove_from_save_for_later";

    public static final String EVENT_BROWSE_SEE_ALL_CLICK = "browse_see_all_click";

    public static final String EVENT_SEE_INSIDE_CLICK = "see_inside_click";

    public static final String EVENT_SAVE_FOR_LATER = "save_for_later";

    public static final String EVENT_PLUS_CARD_SHOWN = "plus_card_shown";

    /**
     * Holds the same string as EVENT_PLUS_CARD_SHOWN, so events logged under either constant carry
     * one name.
     */
    public static final String EVENT_VIEW_PLUS_CARD = "plus_card_shown";

    // Webview Intercept

    public static final String WEBVIEW_INTERCEPT_FORCE_SIGN_OUT = "forcesignout";

    public static final String WEBVIEW_INTERCEPT_PRIVACY_SETTINGS = "privacysettings";

    /**
     * A full origin, unlike the path fragments around it. It is not passed through host(), so the
     * override property never changes it.
     */
    public static final String WEBVIEW_INTERCEPT_JELLYBOOKS_URL = "https://www.jellybooks.com";
    /**
     * Path fragments are written without a leading slash; only this one ends in a slash.
     */
    public static final String WEBVIEW_INTERCEPT_TOKEN_PATH = "webview/token/";
    public static final String WEBVIEW_INTERCEPT_ORDER_CONFIRMATION_PATH = "checkout/orderconfirmation";

    public static final String WEBVIEW_INTERCEPT_PROXY_PATH = "webview/proxy";

    public static final String WEBVIEW_INTERCEPT_REFRESH_GUID_PATH = "app/refresh";

    public static final String WEBVIEW_INTERCEPT_CLOSE_PATH = "app/close";

    /**
     * A query parameter name, not a path.
     */
    public static final String WEBVIEW_INTERCEPT_CLOSE_REDIRECT_PARAM = "redirect_uri";

    public static final String WEBVIEW_INTERCEPT_PDP = "pdp";

    /**
     * Same string as PARAMETER_ISBN.
     */
    public static final String WEBVIEW_INTERCEPT_ISBN_PARAM = "isbn";

    public static final String WEBVIEW_INTERCEPT_BASE_BOOK_URL;

    public static final  String SUCCESSFULLY_RESERVED_ITEM_KEY = "successfully_reserved_item_key";

    public static final String PDP_SAYS_JUMP_LINK_PARAM_KEY = "jumpToSays";

    public static final String DID_SIGN_IN_VIA_CLICK_COLLECT_KEY = "did_sign_in_via_click_collect_key";

    public static final String HAS_LAUNCHED_WISHLIST_PICKER_BEFORE = "launched_wishlist_picker_before";

    public static final String HAS_PLAYED_WISHLIST_HINT_ANIMATION = "played_wishlist_hint_animation";

    /**
     * Private, so INSTANCE is the only instance this class creates.
     */
    private Constants() {
    }

    static {
        // Runs once, the first time Constants is initialized, for example on first use of INSTANCE
        // or of a field such as BASE_URL. An environment no case lists, or a site id other than 1
        // or 3, throws here. Java reports that as ExceptionInInitializerError on that first use
        // and as NoClassDefFoundError on every later use of the class.
        String baseUrl;
        String wsWebBaseUrl;
        String foylesWebBaseUrl;
        String checkoutBaseUrl;
        String webBaseUrl;

        // One API host per environment, and each UAT variant gets its own. BASE_URL is that host
        // after host(), so with the override property set, BASE_URL is the property value alone.
        switch (Data.INSTANCE.getAPI_ENV()) {
            case LIVE:
                baseUrl = "https://wapi.bookshop.example";
                break;
            case BETA:
                baseUrl = "https://wapi-beta.bookshop.example";
                break;
            case UAT:
                baseUrl = "https://wapi-uat.bookshop.example";
                break;
            case UAT1:
                baseUrl = "https://wapi-uat1.bookshop.example";
                break;
            case UAT2:
                baseUrl = "https://wapi-uat2.bookshop.example";
                break;
            case UAT3:
                baseUrl = "https://wapi-uat3.bookshop.example";
                break;
            case UAT4:
                baseUrl = "https://wapi-uat4.bookshop.example";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        BASE_URL = host(baseUrl);

        // All five UAT variants share one web host here, unlike the API hosts above and the hosts
        // in the next switch, which differ per variant.
        switch (Data.INSTANCE.getAPI_ENV()) {
            case LIVE:
                wsWebBaseUrl = "https://www.bookshop.example";
                break;
            case BETA:
                wsWebBaseUrl = "https://beta.bookshop.example";
                break;
            case UAT:
            case UAT1:
            case UAT2:
            case UAT3:
            case UAT4:
                wsWebBaseUrl = "https://uat-app.bookshop.example";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        WEB_BASE_URL_WS = host(wsWebBaseUrl);
        switch (Data.INSTANCE.getAPI_ENV()) {
            case LIVE:
                foylesWebBaseUrl = "https://www.bookstore.example";
                break;
            case BETA:
                foylesWebBaseUrl = "https://beta.bookstore.example";
                break;
            case UAT:
                foylesWebBaseUrl = "https://uat.bookstore.example";
                break;
            case UAT1:
                foylesWebBaseUrl = "https://uat1.bookstore.example";
                break;
            case UAT2:
                foylesWebBaseUrl = "https://uat2.bookstore.example";
                break;
            case UAT3:
                foylesWebBaseUrl = "https://uat3.bookstore.example";
                break;
            case UAT4:
                foylesWebBaseUrl = "https://uat4.bookstore.example";
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }
        WEB_BASE_URL_FOYLES = host(foylesWebBaseUrl);
        // Stored without host(); the override is applied only where this field is read for
        // CHECKOUT_BASE_URL.
        switch (Data.INSTANCE.getAPI_ENV()) {
            case LIVE:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout.bookstore.example";
                break;
            case BETA:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-beta.bookstore.example";
                break;
            case UAT:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-uat.bookstore.example";
                break;
            case UAT1:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-uat1.bookstore.example";
                break;
            case UAT2:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-uat2.bookstore.example";
                break;
            case UAT3:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-uat3.bookstore.example";
                break;
            case UAT4:
                CHECKOUT_BASE_URL_FOYLES = "https://checkout-uat4.bookstore.example";
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }
        // Site 1 uses the WS web host and site 3 the FOYLES one; both were already mapped through
        // host(). For example, BETA with site 3 gives the mapped beta host from the FOYLES switch.
        switch (Data.INSTANCE.getSITE_ID()) {
            case 1:
                webBaseUrl = WEB_BASE_URL_WS;
                break;
            case 3:
                webBaseUrl = WEB_BASE_URL_FOYLES;
                break;
            default:
                throw new IllegalStateException("Unknown SITE_ID when evaluating WEB_BASE_URL");
        }
        WEB_BASE_URL = webBaseUrl;
        switch (Data.INSTANCE.getSITE_ID()) {
            case 1:
                checkoutBaseUrl = WEB_BASE_URL;
                break;
            case 3:
                checkoutBaseUrl = host(CHECKOUT_BASE_URL_FOYLES);
                break;
            default:
                throw new IllegalStateException("Unknown SITE_ID when evaluating CHECKOUT_BASE_URL");
        }
        CHECKOUT_BASE_URL = checkoutBaseUrl;
        // The two API URLs derive from BASE_URL, and the rest from the site's web or checkout
        // base. With the override property set to P, ANON_API_URL is P/anon and LOGIN_URL is
        // P/webview/signin.
        ANON_API_URL = BASE_URL + "/anon";
        AUTH_API_URL = BASE_URL + "/api";
        LOGIN_URL = WEB_BASE_URL + "/webview/signin";
        REGISTER_URL = WEB_BASE_URL + "/webview/register";
        REFRESH_URL = WEB_BASE_URL + "/webview/refresh";
        // Wraps the checkout page in the proxy route: with checkout base B, the result is
        // B/webview/proxy?url=B/checkout/delivery?enableGooglePay=true. The inner URL is not
        // encoded. Since it has no ampersand, a query parser reads everything after url= as that
        // one parameter, enableGooglePay included.
        CHECKOUT_URL = CHECKOUT_BASE_URL + "/webview/proxy?url=" + CHECKOUT_BASE_URL + "/checkout/delivery?enableGooglePay=true";
        // Same proxy pattern as CHECKOUT_URL, on the web base rather than the checkout base.
        UPGRADE_URL = WEB_BASE_URL + "/webview/proxy?url=" + WEB_BASE_URL + "/webview/upgrade";
        ACCOUNT_ORDER_URL = WEB_BASE_URL + "/webview/proxy?url=" + WEB_BASE_URL + "/account/orders";
        // Only LIVE gets the first help path, and every other environment gets the second. This
        // path is used only for site 1; site 3's FAQ path is fixed and varies only through its
        // host.
        FAQ_PATH_WS = Data.INSTANCE.getAPI_ENV() == ApiEnv.LIVE ? "/help/plus-faq/1479" : "/help/frequently-asked-questions/25";
        switch (Data.INSTANCE.getSITE_ID()) {
            case 1:
                FAQ_URL = WEB_BASE_URL_WS + FAQ_PATH_WS;
                break;
            case 3:
                FAQ_URL = WEB_BASE_URL_FOYLES + "/help/loyalty-faqs";
                break;
            default:
                throw new IllegalStateException("Unknown SITE_ID when evaluating FAQ_URL");
        }
        // The prefix ends in orderid/. Appending an id, say 42, with web base W gives
        // W/webview/proxy?url=W/account/vieworder/orderid/42.
        ACCOUNT_ORDER_DETAILS_URL_PREFIX = WEB_BASE_URL + "/webview/proxy?url=" + WEB_BASE_URL + "/account/vieworder/orderid/";
        switch (Data.INSTANCE.getSITE_ID()) {
            case 1:
                // The host is the same in every environment; only the site picks it, and host()
                // still applies the override.
                WEBVIEW_INTERCEPT_BASE_BOOK_URL = host("https://www.bookshop.example/book");
                break;
            case 3:
                WEBVIEW_INTERCEPT_BASE_BOOK_URL = host("https://www.bookstore.example/book");
                break;
            default:
                throw new IllegalStateException("Unknown SITE_ID when evaluating WEBVIEW_INTERCEPT_BASE_BOOK_URL");
        }
    }

    /**
     * With the system property fenlevel.api.url set (the scheme, host and port of a stand-in of
     * the server), it takes the place of the scheme and host of every API and web URL here;
     * without it the URLs stay as written.
     */
    private static String host(String url) {
        // Read on every call, so the property must be set before Constants is initialized; setting
        // it later leaves the fields already computed unchanged.
        String local = System.getProperty("fenlevel.api.url");
        return local == null ? url : local + url.replaceFirst("^https://[^/]+", "");
    }

    /**
     * Each getter returns its static field as computed in the static block; the values never
     * change after initialization.
     */
    public final String getANON_API_URL$shared_release() {
        return ANON_API_URL;
    }

    public final String getAUTH_API_URL$shared_release() {
        return AUTH_API_URL;
    }

    public final String getBASE_URL$shared_release() {
        return BASE_URL;
    }

    /**
     * A getter needs INSTANCE, so by the time one runs, Constants has been fully initialized or
     * its failure has already been thrown.
     */
    public final String getLOGIN_URL() {
        return LOGIN_URL;
    }

    public final String getREGISTER_URL() {
        return REGISTER_URL;
    }

    public final String getREFRESH_URL() {
        return REFRESH_URL;
    }

    public final String getUPGRADE_URL() {
        return UPGRADE_URL;
    }

    public final String getACCOUNT_ORDER_URL() {
        return ACCOUNT_ORDER_URL;
    }

    public final String getACCOUNT_ORDER_DETAILS_URL_PREFIX() {
        return ACCOUNT_ORDER_DETAILS_URL_PREFIX;
    }

    public final String getFAQ_URL() {
        return FAQ_URL;
    }

    public final String getCHECKOUT_URL() {
        return CHECKOUT_URL;
    }

    public final String getWEBVIEW_INTERCEPT_BASE_BOOK_URL() {
        return WEBVIEW_INTERCEPT_BASE_BOOK_URL;
    }
}
