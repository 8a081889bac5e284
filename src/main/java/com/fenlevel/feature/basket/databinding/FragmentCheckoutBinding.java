/*
 * Holds typed references to the views of the fragment_checkout layout, so callers use fields
 * instead of repeated id lookups. Creation runs from inflate to bind. inflate builds the view tree
 * from the layout resource, can add it to a parent, and passes the root on. bind looks up each
 * required id below that root and wraps each included sub-layout in its own binding class. Only
 * after all lookups succeed does it call the private constructor, so no instance exists with a
 * missing view. A missing id ends binding with a NullPointerException that names the id's resource
 * name.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.BuyWithGooglepayButtonBinding;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.common.databinding.PaypalCheckoutButtonBinding;
import com.fenlevel.feature.basket.R;

/**
 * Implements ViewBinding, and getRoot meets that contract with the CoordinatorLayout the layout
 * was inflated into.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is never looked up by id, because bind casts the view it
   * receives, and it is exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a raw View: bind wraps the view found under button_google_pay
   * with BuyWithGooglepayButtonBinding.bind, so the included layout's children are reached through
   * this object.
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding buttonGooglePay;

  @NonNull
  public final MaterialButton buttonNothingToPay;

  @NonNull
  public final MaterialButton buttonPayCard;

  /**
   * Same nested-binding shape as buttonGooglePay, built with PaypalCheckoutButtonBinding.bind from
   * the view under button_paypal.
   */
  @NonNull
  public final PaypalCheckoutButtonBinding buttonPaypal;

  @NonNull
  public final ConstraintLayout constraintContent;

  /**
   * Another nested binding. error and loading use classes imported from the common module, while
   * giftCard, orderSummary, paymentMethod, plusCredit and promocode use unimported classes from
   * this same package.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final PartialApplyGiftcardBinding giftCard;

  @NonNull
  public final LinearLayout linearGooglePay;

  @NonNull
  public final LinearLayout linearPaypal;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final PartialOrderSummaryBinding orderSummary;

  @NonNull
  public final PartialPaymentMethodBinding paymentMethod;

  @NonNull
  public final FrameLayout paymentsLoadingAction;

  @NonNull
  public final PartialApplyPlusCreditBinding plusCredit;

  @NonNull
  public final ProgressBar progressInline;

  @NonNull
  public final PartialAddPromocodeBinding promocode;

  @NonNull
  public final Space spaceTotal;

  @NonNull
  public final TextView textLabelTotal;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * against null; the constructor stores them with no further checks.
   */
  private FragmentCheckoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BuyWithGooglepayButtonBinding buttonGooglePay,
      @NonNull MaterialButton buttonNothingToPay, @NonNull MaterialButton buttonPayCard,
      @NonNull PaypalCheckoutButtonBinding buttonPaypal,
      @NonNull ConstraintLayout constraintContent, @NonNull ErrorBinding error,
      @NonNull PartialApplyGiftcardBinding giftCard, @NonNull LinearLayout linearGooglePay,
      @NonNull LinearLayout linearPaypal, @NonNull LoadingBinding loading,
      @NonNull PartialOrderSummaryBinding orderSummary,
      @NonNull PartialPaymentMethodBinding paymentMethod,
      @NonNull FrameLayout paymentsLoadingAction,
      @NonNull PartialApplyPlusCreditBinding plusCredit, @NonNull ProgressBar progressInline,
      @NonNull PartialAddPromocodeBinding promocode, @NonNull Space spaceTotal,
      @NonNull TextView textLabelTotal, @NonNull TextView textTotal, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonGooglePay = buttonGooglePay;
    this.buttonNothingToPay = buttonNothingToPay;
    this.buttonPayCard = buttonPayCard;
    this.buttonPaypal = buttonPaypal;
    this.constraintContent = constraintContent;
    this.error = error;
    this.giftCard = giftCard;
    this.linearGooglePay = linearGooglePay;
    this.linearPaypal = linearPaypal;
    this.loading = loading;
    this.orderSummary = orderSummary;
    this.paymentMethod = paymentMethod;
    this.paymentsLoadingAction = paymentsLoadingAction;
    this.plusCredit = plusCredit;
    this.progressInline = progressInline;
    this.promocode = promocode;
    this.spaceTotal = spaceTotal;
    this.textLabelTotal = textLabelTotal;
    this.textTotal = textTotal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not generated against any container, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent. The parent is still passed so the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id. rootView itself must be a
   * CoordinatorLayout, or the final cast throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Labeled block: a failed lookup jumps past the return to the throw below, with id still
    // holding the failed id. For example, if button_google_pay is found but button_nothing_to_pay
    // is not, id equals R.id.button_nothing_to_pay when the block is left, and no later id is
    // checked.
    missingId: {
      id = R.id.button_google_pay;
      // findChildViewById searches the views below rootView, not rootView itself, so an id placed
      // on the root would count as missing.
      View buttonGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (buttonGooglePay == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the remaining ids are checked.
      // It is called even if a later required view turns out to be missing.
      BuyWithGooglepayButtonBinding binding_buttonGooglePay = BuyWithGooglepayButtonBinding.bind(buttonGooglePay);

      id = R.id.button_nothing_to_pay;
      MaterialButton buttonNothingToPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonNothingToPay == null) {
        break missingId;
      }

      id = R.id.button_pay_card;
      MaterialButton buttonPayCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayCard == null) {
        break missingId;
      }

      id = R.id.button_paypal;
      View buttonPaypal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaypal == null) {
        break missingId;
      }
      PaypalCheckoutButtonBinding binding_buttonPaypal = PaypalCheckoutButtonBinding.bind(buttonPaypal);

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.gift_card;
      View giftCard = ViewBindings.findChildViewById(rootView, id);
      if (giftCard == null) {
        break missingId;
      }
      PartialApplyGiftcardBinding binding_giftCard = PartialApplyGiftcardBinding.bind(giftCard);

      id = R.id.linear_google_pay;
      LinearLayout linearGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (linearGooglePay == null) {
        break missingId;
      }

      id = R.id.linear_paypal;
      LinearLayout linearPaypal = ViewBindings.findChildViewById(rootView, id);
      if (linearPaypal == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.order_summary;
      View orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }
      PartialOrderSummaryBinding binding_orderSummary = PartialOrderSummaryBinding.bind(orderSummary);

      id = R.id.payment_method;
      View paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }
      PartialPaymentMethodBinding binding_paymentMethod = PartialPaymentMethodBinding.bind(paymentMethod);

      id = R.id.payments_loading_action;
      FrameLayout paymentsLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (paymentsLoadingAction == null) {
        break missingId;
      }

      id = R.id.plus_credit;
      View plusCredit = ViewBindings.findChildViewById(rootView, id);
      if (plusCredit == null) {
        break missingId;
      }
      PartialApplyPlusCreditBinding binding_plusCredit = PartialApplyPlusCreditBinding.bind(plusCredit);

      id = R.id.progress_inline;
      ProgressBar progressInline = ViewBindings.findChildViewById(rootView, id);
      if (progressInline == null) {
        break missingId;
      }

      id = R.id.promocode;
      View promocode = ViewBindings.findChildViewById(rootView, id);
      if (promocode == null) {
        break missingId;
      }
      PartialAddPromocodeBinding binding_promocode = PartialAddPromocodeBinding.bind(promocode);

      id = R.id.space_total;
      Space spaceTotal = ViewBindings.findChildViewById(rootView, id);
      if (spaceTotal == null) {
        break missingId;
      }

      id = R.id.text_label_total;
      TextView textLabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTotal == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order, and nested bindings are passed in place of their raw views.
      return new FragmentCheckoutBinding((CoordinatorLayout) rootView, binding_buttonGooglePay,
          buttonNothingToPay, buttonPayCard, binding_buttonPaypal, constraintContent, binding_error,
          binding_giftCard, linearGooglePay, linearPaypal, binding_loading, binding_orderSummary,
          binding_paymentMethod, paymentsLoadingAction, binding_plusCredit, progressInline,
          binding_promocode, spaceTotal, textLabelTotal, textTotal, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
