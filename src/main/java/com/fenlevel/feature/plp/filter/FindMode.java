/*
 * Three constants, ALL_PARENTS, PARENT and GRANDPARENT, plus one shared entries list built once
 * from values().
 */
package com.fenlevel.feature.plp.filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FindMode {
    ALL_PARENTS,
    PARENT,
    GRANDPARENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
