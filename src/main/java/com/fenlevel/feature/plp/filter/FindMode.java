package com.fenlevel.feature.plp.filter;

import enums.EnumEntries;
import enums.EnumEntriesHelper;

public enum FindMode {
    ALL_PARENTS,
    PARENT,
    GRANDPARENT;

    /**
     * Built once from values(); every getEntries() call returns this same instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesHelper.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
