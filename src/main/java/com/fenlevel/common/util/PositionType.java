/*
 * Four constants, ONLY, FIRST, MIDDLE and LAST; getEntries returns an EnumEntries list that is
 * built once from values() and then reused.
 */
package com.fenlevel.common.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PositionType {
    ONLY,
    FIRST,
    MIDDLE,
    LAST;

    private static final EnumEntries<PositionType> ENTRIES = EnumEntriesKt.enumEntries(values());



    public static EnumEntries<PositionType> getEntries() {
        return ENTRIES;
    }
}
