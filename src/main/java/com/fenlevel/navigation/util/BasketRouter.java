package com.fenlevel.navigation.util;

/**
 * Holds the feature flags used when routing the basket.
 *
 * All the feature flags are false by default and set as required.
 */
public final class BasketRouter {

    public static final BasketRouter INSTANCE = new BasketRouter();

    private BasketRouter() {}

    /**
     * Static, so the flag is process-wide and shared by every caller rather than per instance.
     */
    private static boolean isFeatureNativeCheckoutEnabled = false;

    public static boolean isFeatureNativeCheckoutEnabled() {
        return isFeatureNativeCheckoutEnabled;
    }

    public static void setFeatureNativeCheckoutEnabled(boolean enabled) {
        isFeatureNativeCheckoutEnabled = enabled;
    }
}
