/*
 * String keys for exchanging fragment results: request keys name the result being delivered, and
 * bundle keys name the values carried inside it.
 */
package com.fenlevel.navigation.util;

public final class FragmentResultConstants {

    public static final FragmentResultConstants INSTANCE = new FragmentResultConstants();

    private FragmentResultConstants() {}

    /**
     * REQUEST KEYS
     */
    public static final String REQUEST_KEY_PLP_SORT_FRAGMENT = "PlpSortFragment.Result";
    public static final String REQUEST_KEY_STORE_FRAGMENT = "StoreFragment.Result";

    /**
     * PlpSortFragment BUNDLE KEYS
     */
    public static final String BUNDLE_KEY_SORT = "PlpSortFragment.Sort";

    /**
     * StoreFragment BUNDLE KEYS
     */
    public static final String BUNDLE_KEY_SHOP_ID = "StoreFragment.ShopId";
    /**
     * Together with BUNDLE_KEY_SHOP_ID, these are the two values grouped under the StoreFragment
     * bundle keys.
     */
    public static final String BUNDLE_KEY_SHOP_NAME = "StoreFragment.ShopName";
}
