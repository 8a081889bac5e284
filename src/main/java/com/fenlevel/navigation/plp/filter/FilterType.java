/*
 * Lists the four filter kinds; getEntries returns one cached EnumEntries built from values().
 */
package com.fenlevel.navigation.plp.filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterType {
    CATEGORY, FORMAT, RATING, PRICE;

    private static final EnumEntries<FilterType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilterType> getEntries() {
        return $ENTRIES;
    }
}
