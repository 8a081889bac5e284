/*
 * Holds the deep-link prefix and the regular expressions that shouldOpenInExternalBrowser tests
 * URLs against.
 */
package com.fenlevel.navigation.util;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    private Constants() {}

    public static final String deepLinkPrefix = "com.bookshop://bookshop";

    public final String getDeepLinkPrefix() {
        return deepLinkPrefix;
    }

    private static final List<String> externalUrlRegExs = CollectionsKt.listOf(
        "bookshop\\.zendesk\\.example"
    );

    public final List<String> getExternalUrlRegExs() {
        return externalUrlRegExs;
    }

    /**
     * Returns true when any pattern matches and false for a null url. Pattern.matches needs the
     * whole url to match, so the pattern bookshop\.zendesk\.example accepts exactly
     * bookshop.zendesk.example, but not that host with a scheme or path around it.
     */
    public static boolean shouldOpenInExternalBrowser(String url) {
        if (url == null) return false;

        Iterable<String> regExs = externalUrlRegExs;
        if (regExs instanceof Collection && ((Collection) regExs).isEmpty()) return false;
        for (Object element : regExs) {
            String regEx = (String) element;
            if (Pattern.matches(regEx, url)) return true;
        }
        return false;
    }
}
