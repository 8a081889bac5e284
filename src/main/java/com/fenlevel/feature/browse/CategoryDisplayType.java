/*
 * Names four display kinds; getEntries returns a list of them in declaration order, built once at
 * class load.
 */
package com.fenlevel.feature.browse;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CategoryDisplayType {
    SECTION_TITLE,
    NAVIGATION_ITEM,
    SEE_ALL_LINK,
    RECENT_SEARCHES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
