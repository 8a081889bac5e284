/*
 * Holds typed references to the views of item_add_delivery_address: a ConstraintLayout root with a
 * divider, an icon and a title. bind checks divider_bottom, image_add and text_title in that
 * order. It stores each id in id before that id's lookup, so the first one not found is the one
 * reported. Its fields match ItemAddPaymentCardBinding one for one, though each class inflates its
 * own layout.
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

public final class ItemAddDeliveryAddressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so a view of any class with this id is accepted; only its presence is
   * checked.
   */
  public final View dividerBottom;

  public final ImageView imageAdd;

  public final TextView textTitle;

  private ItemAddDeliveryAddressBinding(ConstraintLayout rootView,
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

  public static ItemAddDeliveryAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAddDeliveryAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAddDeliveryAddressBinding bind(View rootView) {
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

      return new ItemAddDeliveryAddressBinding((ConstraintLayout) rootView, dividerBottom,
          imageAdd, textTitle);
    }
    // Reached only by a break, with id holding the lookup that failed. For example, a missing
    // image_add gives a message ending in :id/image_add, since getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
