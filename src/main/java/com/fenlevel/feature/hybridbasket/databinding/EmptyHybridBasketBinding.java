/*
 * Holds typed references to the two buttons and the description text of the empty_hybrid_basket
 * layout. Both inflate overloads end in bind, which looks each view up by id. It either builds the
 * holder with all of them or throws, so a holder never exists with a field unset.
 */
package com.fenlevel.feature.hybridbasket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.hybridbasket.R;

/**
 * The empty state of the hybrid basket.
 */
public final class EmptyHybridBasketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSavedForLater;

  @NonNull
  public final MaterialButton buttonShop;

  @NonNull
  public final TextView textDescription;

  private EmptyHybridBasketBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSavedForLater, @NonNull MaterialButton buttonShop,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.buttonSavedForLater = buttonSavedForLater;
    this.buttonShop = buttonShop;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHybridBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyHybridBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which is then
    // added by hand; the parent still supplies the layout params. Passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_hybrid_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyHybridBasketBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break names the view that was not found.
    missingId: {
      id = R.id.button_saved_for_later;
      MaterialButton buttonSavedForLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavedForLater == null) {
        break missingId;
      }

      id = R.id.button_shop;
      MaterialButton buttonShop = ViewBindings.findChildViewById(rootView, id);
      if (buttonShop == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new EmptyHybridBasketBinding((ConstraintLayout) rootView, buttonSavedForLater,
          buttonShop, textDescription);
    }
    // getResourceName gives the message a name of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
