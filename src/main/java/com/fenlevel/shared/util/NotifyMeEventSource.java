/*
 * Lists the notify-me event sources. getEntries returns the same list, built once at class load
 * from values(), in declaration order.
 */
package com.fenlevel.shared.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotifyMeEventSource {
   PDP,
   SEARCH_PLP,
   WISHLIST_PLP,
   SAVE_FOR_LATER_PLP,
   UNKNOWN;

   private static final EnumEntries<NotifyMeEventSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<NotifyMeEventSource> getEntries() {
      return $ENTRIES;
   }
}
