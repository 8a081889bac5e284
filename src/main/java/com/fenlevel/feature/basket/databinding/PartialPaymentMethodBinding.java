/*
 * Binds the views of the partial_payment_method layout, among them a MaterialButton, a Space and a
 * LinearLayout container, to final typed fields. The two inflate overloads create the layout and
 * pass its root to bind, and bind also accepts a root inflated elsewhere. bind looks up the eight
 * children in a fixed order and returns an instance only if every one exists; otherwise it throws
 * a NullPointerException naming the first missing id. getRoot hands back the root
 * ConstraintLayout.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class PartialPaymentMethodBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; every other field is a public final child reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonChange;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView imagePaymentMethod;

  @NonNull
  public final LinearLayout linearCards;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textLabelPaymentMethod;

  @NonNull
  public final TextView textTitlePaymentMethod;

  @NonNull
  public final TextView textWeAccept;

  private PartialPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonChange, @NonNull View dividerBottom,
      @NonNull ImageView imagePaymentMethod, @NonNull LinearLayout linearCards,
      @NonNull Space space, @NonNull TextView textLabelPaymentMethod,
      @NonNull TextView textTitlePaymentMethod, @NonNull TextView textWeAccept) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.dividerBottom = dividerBottom;
    this.imagePaymentMethod = imagePaymentMethod;
    this.linearCards = linearCards;
    this.space = space;
    this.textLabelPaymentMethod = textLabelPaymentMethod;
    this.textTitlePaymentMethod = textTitlePaymentMethod;
    this.textWeAccept = textWeAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a given parent only supplies layout params, and
    // attaching happens on the next lines, which need a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.partial_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup sets id first, so breaking out leaves id naming the view that was not found.
    missingId: {
      id = R.id.button_change;
      // A null result means no child has this id; a child with the id that is not a MaterialButton
      // fails at this assignment with a ClassCastException and is not reported as missing.
      MaterialButton buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.image_payment_method;
      ImageView imagePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (imagePaymentMethod == null) {
        break missingId;
      }

      id = R.id.linear_cards;
      LinearLayout linearCards = ViewBindings.findChildViewById(rootView, id);
      if (linearCards == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_label_payment_method;
      TextView textLabelPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textLabelPaymentMethod == null) {
        break missingId;
      }

      id = R.id.text_title_payment_method;
      TextView textTitlePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePaymentMethod == null) {
        break missingId;
      }

      id = R.id.text_we_accept;
      TextView textWeAccept = ViewBindings.findChildViewById(rootView, id);
      if (textWeAccept == null) {
        break missingId;
      }

      // Only reached after all eight views were found, and the root must itself be a
      // ConstraintLayout for this cast to succeed.
      return new PartialPaymentMethodBinding((ConstraintLayout) rootView, buttonChange,
          dividerBottom, imagePaymentMethod, linearCards, space, textLabelPaymentMethod,
          textTitlePaymentMethod, textWeAccept);
    }
    // Example: if button_change is found but divider_bottom is not, id holds R.id.divider_bottom
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
