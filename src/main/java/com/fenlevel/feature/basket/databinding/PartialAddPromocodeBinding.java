/*
 * Binds the promo code section: an action button, a bottom divider, a LinearLayout container and a
 * title label under a ConstraintLayout root. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up the four children in alphabetical order of id and throws
 * naming the first one missing; otherwise it returns a holder whose final fields stay fixed.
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

public final class PartialAddPromocodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout linearPromocodes;

  @NonNull
  public final TextView textLabelTitle;

  /**
   * Only bind calls this, so no instance exists without all four children.
   */
  private PartialAddPromocodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAction, @NonNull View dividerBottom,
      @NonNull LinearLayout linearPromocodes, @NonNull TextView textLabelTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.dividerBottom = dividerBottom;
    this.linearPromocodes = linearPromocodes;
    this.textLabelTitle = textLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAddPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAddPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, while attaching is done by addView below. That
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.partial_add_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAddPromocodeBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // A failed lookup breaks out with id still set to the missing child, skipping the return.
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

      id = R.id.linear_promocodes;
      // The call site casts the result to LinearLayout, so a view with this id of another class
      // throws ClassCastException here rather than being reported as missing.
      LinearLayout linearPromocodes = ViewBindings.findChildViewById(rootView, id);
      if (linearPromocodes == null) {
        break missingId;
      }

      id = R.id.text_label_title;
      TextView textLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTitle == null) {
        break missingId;
      }

      // The layout's root has to be a ConstraintLayout, or this cast throws.
      return new PartialAddPromocodeBinding((ConstraintLayout) rootView, buttonAction,
          dividerBottom, linearPromocodes, textLabelTitle);
    }
    // For example, if button_action is found but divider_bottom is not, the message ends with
    // id/divider_bottom, and the container and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
