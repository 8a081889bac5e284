/*
 * Empty abstract base type with no members and no state.
 */
package com.fenlevel.feature.basket.checkout.giftcard;

public abstract class GiftCardBase {
}
