/*
 * Holds one static method with an empty body, so calling it does nothing.
 */
package com.fenlevel.feature.basket.checkout.giftcard;

public abstract class GiftCardNoOps {
   public static void noOp() {
   }
}
