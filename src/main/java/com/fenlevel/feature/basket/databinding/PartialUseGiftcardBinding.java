/*
 * Connects the six child views of the partial_use_giftcard layout, two MaterialButtons, a
 * LinearLayout and three TextViews, to final fields of one object. Both inflate overloads create
 * the layout and forward its root to bind, which can also be called directly on a root inflated
 * elsewhere. bind returns an instance only when every view is present; the first one missing stops
 * it with a NullPointerException carrying that view's resource name.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class PartialUseGiftcardBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddAnother;

  @NonNull
  public final MaterialButton buttonApplyCards;

  @NonNull
  public final LinearLayout linearCards;

  @NonNull
  public final TextView textLabelAmount;

  @NonNull
  public final TextView textLabelGiftCard;

  @NonNull
  public final TextView textLabelValue;

  private PartialUseGiftcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddAnother, @NonNull MaterialButton buttonApplyCards,
      @NonNull LinearLayout linearCards, @NonNull TextView textLabelAmount,
      @NonNull TextView textLabelGiftCard, @NonNull TextView textLabelValue) {
    this.rootView = rootView;
    this.buttonAddAnother = buttonAddAnother;
    this.buttonApplyCards = buttonApplyCards;
    this.linearCards = linearCards;
    this.textLabelAmount = textLabelAmount;
    this.textLabelGiftCard = textLabelGiftCard;
    this.textLabelValue = textLabelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialUseGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialUseGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the parent's layout params
    // while leaving attachment to attachToParent; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.partial_use_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialUseGiftcardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id assigned just before each lookup is what the break carries out when that lookup
    // returns null.
    missingId: {
      id = R.id.button_add_another;
      MaterialButton buttonAddAnother = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAnother == null) {
        break missingId;
      }

      id = R.id.button_apply_cards;
      MaterialButton buttonApplyCards = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyCards == null) {
        break missingId;
      }

      id = R.id.linear_cards;
      LinearLayout linearCards = ViewBindings.findChildViewById(rootView, id);
      if (linearCards == null) {
        break missingId;
      }

      id = R.id.text_label_amount;
      TextView textLabelAmount = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAmount == null) {
        break missingId;
      }

      id = R.id.text_label_gift_card;
      TextView textLabelGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (textLabelGiftCard == null) {
        break missingId;
      }

      id = R.id.text_label_value;
      TextView textLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (textLabelValue == null) {
        break missingId;
      }

      // Reached only with all six views present; the root must be a ConstraintLayout for the cast.
      return new PartialUseGiftcardBinding((ConstraintLayout) rootView, buttonAddAnother,
          buttonApplyCards, linearCards, textLabelAmount, textLabelGiftCard, textLabelValue);
    }
    // Example: if text_label_amount and text_label_value are both missing, only text_label_amount
    // is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
