package com.fenlevel.shared.util;

import mg.a_2;
import mg.b_2;

/**
 * $ENTRIES is built once from values(), in declaration order. Reordering the constants changes
 * their ordinals and that list.
 */
public enum NotifyMeEventSource {
   PDP,
   SEARCH_PLP,
   WISHLIST_PLP,
   SAVE_FOR_LATER_PLP,
   UNKNOWN;

   private static final a_2 $ENTRIES = b_2.a(values());

   public static a_2 getEntries() {
      return $ENTRIES;
   }
}
