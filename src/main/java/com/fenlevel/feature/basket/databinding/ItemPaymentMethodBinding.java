/*
 * Wraps the payment-method row layout so callers get typed references to its divider, icon, radio
 * button and label instead of looking them up by id. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child in a fixed order and either throws on the first
 * one that is absent or builds a holder whose fields never change afterwards. getRoot returns the
 * ConstraintLayout root that the layout starts with.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.feature.basket.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RadioButton radioIsSelected;

  @NonNull
  public final TextView textPaymentMethod;

  /**
   * Private, so the only way to get an instance is through bind, which runs only after every child
   * lookup has returned non-null.
   */
  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerBottom,
      @NonNull ImageView imageIcon, @NonNull RadioButton radioIsSelected,
      @NonNull TextView textPaymentMethod) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.imageIcon = imageIcon;
    this.radioIsSelected = radioIsSelected;
    this.textPaymentMethod = textPaymentMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root is not attached to anything and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attach set to false, so the root's layout params
    // are built from parent while attaching is left to the next step. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. id still holds the
    // view that could not be found, and lookups run in alphabetical order of id name.
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.radio_is_selected;
      RadioButton radioIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (radioIsSelected == null) {
        break missingId;
      }

      id = R.id.text_payment_method;
      TextView textPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, dividerBottom, imageIcon,
          radioIsSelected, textPaymentMethod);
    }
    // getResourceName returns the package:type/entry form. For example, if divider_bottom and
    // image_icon are found but radio_is_selected is not, the message ends with
    // id/radio_is_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
