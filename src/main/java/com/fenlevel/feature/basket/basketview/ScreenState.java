/*
 * Lists four basket screen states; getEntries exposes them as a Kotlin EnumEntries list built once
 * from values(), in declaration order.
 */
package com.fenlevel.feature.basket.basketview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenState {
   BASKET_ITEMS_OPTIONS_ACTIONS,
   EMPTY_BASKET,
   ERROR,
   LOADING;

   private static final EnumEntries<ScreenState> ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ScreenState> getEntries() {
      return ENTRIES;
   }
}
