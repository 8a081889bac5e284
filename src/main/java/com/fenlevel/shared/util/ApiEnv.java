/*
 * Enumerates the API environments, from several UAT ones to BETA and LIVE, listed through Kotlin
 * EnumEntries.
 */
package com.fenlevel.shared.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApiEnv {
    UAT,
    UAT1,
    UAT2,
    UAT3,
    UAT4,
    BETA,
    LIVE;

    /**
     * Built once; getEntries returns this same list without rebuilding it.
     */
    private static final EnumEntries<ApiEnv> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ApiEnv> getEntries() {
        return $ENTRIES;
    }
}
