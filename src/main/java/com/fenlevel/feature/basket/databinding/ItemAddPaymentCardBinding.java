/*
 * Holds typed references to the views of item_add_payment_card: a ConstraintLayout root with a
 * divider, an icon and a title. FragmentPaymentMethodChooserBinding passes its
 * add_payment_card_header view to bind here. That view must therefore contain divider_bottom,
 * image_add and text_title, or binding the outer layout throws.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemAddPaymentCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View dividerBottom;

  public final ImageView imageAdd;

  public final TextView textTitle;

  private ItemAddPaymentCardBinding(ConstraintLayout rootView,
      View dividerBottom, ImageView imageAdd, TextView textTitle) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.imageAdd = imageAdd;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAddPaymentCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload calls this with a null parent and false, so the inflated root
   * gets no layout params from a parent.
   */
  public static ItemAddPaymentCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first. A null result breaks out of the labelled block and skips all later
   * lookups, and the shared throw below reports that id as a resource name.
   */
  public static ItemAddPaymentCardBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemAddPaymentCardBinding((ConstraintLayout) rootView, dividerBottom, imageAdd,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
