/*
 * Static factory wrapping the BlendModeColorFilter constructor, a class that exists only from
 * Android API 29 onward.
 */
package com.fenlevel.feature.basket.checkout.giftcard;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class GiftCardColorFilters {
   public static BlendModeColorFilter createColorFilter(int color, BlendMode mode) {
      return new BlendModeColorFilter(color, mode);
   }
}
