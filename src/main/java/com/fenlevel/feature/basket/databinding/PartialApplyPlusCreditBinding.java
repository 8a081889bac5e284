/*
 * Binds the plus-credit section to typed fields: a change button, a divider, three images (cards,
 * plus, tick) and three labels (two lines and the balance), under a ConstraintLayout root. The
 * inflate overloads inflate the layout and pass the root to bind. bind checks the eight children
 * in alphabetical order of id, so text_line_1 is checked before text_line_2 and both before
 * text_plus_balance. It throws on the first one missing; otherwise it builds a holder whose fields
 * stay fixed, and getRoot returns the root.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class PartialApplyPlusCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonChange;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView imageCards;

  @NonNull
  public final ImageView imagePlus;

  @NonNull
  public final ImageView imageTick;

  @NonNull
  public final TextView textLine1;

  @NonNull
  public final TextView textLine2;

  @NonNull
  public final TextView textPlusBalance;

  /**
   * Private, so an instance exists only after bind has found all eight children.
   */
  private PartialApplyPlusCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonChange, @NonNull View dividerBottom,
      @NonNull ImageView imageCards, @NonNull ImageView imagePlus, @NonNull ImageView imageTick,
      @NonNull TextView textLine1, @NonNull TextView textLine2,
      @NonNull TextView textPlusBalance) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.dividerBottom = dividerBottom;
    this.imageCards = imageCards;
    this.imagePlus = imagePlus;
    this.imageTick = imageTick;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
    this.textPlusBalance = textPlusBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialApplyPlusCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialApplyPlusCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets its layout params from parent, but the inflater does not attach it. If
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.partial_apply_plus_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialApplyPlusCreditBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // Each null result breaks out with id still on the failing view, so the constructor is reached
    // only after all eight lookups succeed.
    missingId: {
      id = R.id.button_change;
      MaterialButton buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.image_cards;
      // The result is cast to ImageView at this call site, so a view with this id of another class
      // throws ClassCastException instead of being reported as missing.
      ImageView imageCards = ViewBindings.findChildViewById(rootView, id);
      if (imageCards == null) {
        break missingId;
      }

      id = R.id.image_plus;
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      id = R.id.image_tick;
      ImageView imageTick = ViewBindings.findChildViewById(rootView, id);
      if (imageTick == null) {
        break missingId;
      }

      id = R.id.text_line_1;
      TextView textLine1 = ViewBindings.findChildViewById(rootView, id);
      if (textLine1 == null) {
        break missingId;
      }

      id = R.id.text_line_2;
      TextView textLine2 = ViewBindings.findChildViewById(rootView, id);
      if (textLine2 == null) {
        break missingId;
      }

      id = R.id.text_plus_balance;
      TextView textPlusBalance = ViewBindings.findChildViewById(rootView, id);
      if (textPlusBalance == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new PartialApplyPlusCreditBinding((ConstraintLayout) rootView, buttonChange,
          dividerBottom, imageCards, imagePlus, imageTick, textLine1, textLine2, textPlusBalance);
    }
    // For example, if the first four lookups succeed but image_tick is absent, id is image_tick,
    // the message ends with id/image_tick, and the three text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
