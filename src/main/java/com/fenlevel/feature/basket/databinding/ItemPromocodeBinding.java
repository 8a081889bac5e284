/*
 * Gives typed access to the promo code row: a remove image button and four text labels for code,
 * discount description, offer description and promo code. The two inflate overloads inflate the
 * layout and hand the root to bind. bind checks the five children in alphabetical order of id and
 * throws for the first one it cannot find; otherwise it returns a holder with final fields.
 * getRoot returns the ConstraintLayout root.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.feature.basket.R;

public final class ItemPromocodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonRemove;

  @NonNull
  public final TextView textLabelCode;

  @NonNull
  public final TextView textLabelDiscountDescription;

  @NonNull
  public final TextView textLabelOfferDescription;

  @NonNull
  public final TextView textLabelPromocode;

  /**
   * Callable only from bind, so every field is guaranteed non-null when an instance exists.
   */
  private ItemPromocodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonRemove, @NonNull TextView textLabelCode,
      @NonNull TextView textLabelDiscountDescription, @NonNull TextView textLabelOfferDescription,
      @NonNull TextView textLabelPromocode) {
    this.rootView = rootView;
    this.buttonRemove = buttonRemove;
    this.textLabelCode = textLabelCode;
    this.textLabelDiscountDescription = textLabelDiscountDescription;
    this.textLabelOfferDescription = textLabelOfferDescription;
    this.textLabelPromocode = textLabelPromocode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the root even though the inflater does not attach it. With
    // attachToParent true, a null parent would fail in addView.
    View root = inflater.inflate(R.layout.item_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromocodeBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // break skips straight to the error path below, and id still names the lookup that returned
    // null. Reordering these steps changes which id is reported when several are missing.
    missingId: {
      id = R.id.button_remove;
      // The call site casts the result, so a view with this id that is not an ImageButton throws
      // ClassCastException rather than returning null.
      ImageButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.text_label_code;
      TextView textLabelCode = ViewBindings.findChildViewById(rootView, id);
      if (textLabelCode == null) {
        break missingId;
      }

      id = R.id.text_label_discount_description;
      TextView textLabelDiscountDescription = ViewBindings.findChildViewById(rootView, id);
      if (textLabelDiscountDescription == null) {
        break missingId;
      }

      id = R.id.text_label_offer_description;
      TextView textLabelOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (textLabelOfferDescription == null) {
        break missingId;
      }

      id = R.id.text_label_promocode;
      TextView textLabelPromocode = ViewBindings.findChildViewById(rootView, id);
      if (textLabelPromocode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemPromocodeBinding((ConstraintLayout) rootView, buttonRemove, textLabelCode,
          textLabelDiscountDescription, textLabelOfferDescription, textLabelPromocode);
    }
    // For example, if button_remove and text_label_code are found but
    // text_label_discount_description is not, the exception message ends with
    // id/text_label_discount_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
