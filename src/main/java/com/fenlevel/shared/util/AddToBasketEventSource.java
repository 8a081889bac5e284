/*
 * Enumerates the sources of an add-to-basket event, plus UNKNOWN, and exposes them as a Kotlin
 * EnumEntries list.
 */
package com.fenlevel.shared.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddToBasketEventSource {
    COMPONENT_FEATURED_ITEM,
    COMPONENT_FEATURED_ITEM_CAROUSEL,
    BASKET,
    LOYALTY_EXCLUSIVE_PDP,
    PDP,
    SEARCH_PLP,
    WISHLIST_PLP,
    SAVE_FOR_LATER_PLP,
    UNKNOWN;

    /**
     * Built once from values(), so getEntries returns the same list each time, in declaration
     * order.
     */
    private static final EnumEntries<AddToBasketEventSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddToBasketEventSource> getEntries() {
        return $ENTRIES;
    }
}
