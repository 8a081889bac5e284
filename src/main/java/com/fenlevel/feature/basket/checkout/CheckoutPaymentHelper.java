/*
 * Single-method contract that starts a payment flow, with no arguments and no result.
 */
package com.fenlevel.feature.basket.checkout;

public interface CheckoutPaymentHelper {
   void startPaymentFlow();
}
