/*
 * Holds typed references to the views of the total_hybrid_basket layout. Both inflate overloads
 * end in bind, which looks up each required child by id and builds the binding only when all four
 * are found; otherwise it throws. The fields are final and set once in the private constructor, so
 * an instance is obtained only through inflate or bind.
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
 * The total bar of the hybrid basket: item count, total price and the checkout button.
 */
public final class TotalHybridBasketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCheckout;

  @NonNull
  public final MaterialButton buttonSavedForLater;

  @NonNull
  public final TextView textTotalItemCount;

  @NonNull
  public final TextView textTotalPrice;

  private TotalHybridBasketBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCheckout, @NonNull MaterialButton buttonSavedForLater,
      @NonNull TextView textTotalItemCount, @NonNull TextView textTotalPrice) {
    this.rootView = rootView;
    this.buttonCheckout = buttonCheckout;
    this.buttonSavedForLater = buttonSavedForLater;
    this.textTotalItemCount = textTotalItemCount;
    this.textTotalPrice = textTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalHybridBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view stays detached, and its root layout attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalHybridBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's LayoutParams still apply, then adds the view by hand;
    // this way the result is always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.total_hybrid_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalHybridBasketBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.button_checkout;
      MaterialButton buttonCheckout = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckout == null) {
        break missingId;
      }

      id = R.id.button_saved_for_later;
      MaterialButton buttonSavedForLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavedForLater == null) {
        break missingId;
      }

      id = R.id.text_total_item_count;
      TextView textTotalItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalItemCount == null) {
        break missingId;
      }

      id = R.id.text_total_price;
      TextView textTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPrice == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout.
      return new TotalHybridBasketBinding((ConstraintLayout) rootView, buttonCheckout,
          buttonSavedForLater, textTotalItemCount, textTotalPrice);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
