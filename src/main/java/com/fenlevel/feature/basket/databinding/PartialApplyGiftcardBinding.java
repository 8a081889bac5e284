/*
 * Binds the gift card section: an action button, a bottom divider, a LinearLayout container, a
 * credit-available label and a title, all under a ConstraintLayout root. The two inflate overloads
 * inflate the layout and delegate to bind. bind resolves the five children in alphabetical order
 * of id; the first one that is absent causes an exception naming it, and otherwise a holder with
 * unchanging fields is returned.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class PartialApplyGiftcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout linearGiftcards;

  @NonNull
  public final TextView textLabelCreditAvailable;

  @NonNull
  public final TextView textLabelTitle;

  /**
   * Private, so every instance comes from bind with all five references non-null.
   */
  private PartialApplyGiftcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAction, @NonNull View dividerBottom,
      @NonNull LinearLayout linearGiftcards, @NonNull TextView textLabelCreditAvailable,
      @NonNull TextView textLabelTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.dividerBottom = dividerBottom;
    this.linearGiftcards = linearGiftcards;
    this.textLabelCreditAvailable = textLabelCreditAvailable;
    this.textLabelTitle = textLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialApplyGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialApplyGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params here. Attaching happens next and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.partial_apply_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialApplyGiftcardBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // break leaves this block as soon as a lookup returns null, with id still naming that view, so
    // the constructor call is skipped.
    missingId: {
      id = R.id.button_action;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.linear_giftcards;
      // The result is cast to LinearLayout at this call site, so a view with this id of a
      // different type throws ClassCastException.
      LinearLayout linearGiftcards = ViewBindings.findChildViewById(rootView, id);
      if (linearGiftcards == null) {
        break missingId;
      }

      id = R.id.text_label_credit_available;
      TextView textLabelCreditAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textLabelCreditAvailable == null) {
        break missingId;
      }

      id = R.id.text_label_title;
      TextView textLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new PartialApplyGiftcardBinding((ConstraintLayout) rootView, buttonAction,
          dividerBottom, linearGiftcards, textLabelCreditAvailable, textLabelTitle);
    }
    // For example, with button_action, divider_bottom and linear_giftcards found but
    // text_label_credit_available missing, id holds that label's id, and the message shows it as
    // package:id/text_label_credit_available.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
