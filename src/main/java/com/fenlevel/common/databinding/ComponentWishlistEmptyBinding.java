/*
 * Wraps the inflated component_wishlist_empty layout and exposes its browse button, image and two
 * no-items texts as typed fields. inflate builds the tree and delegates to bind, which looks up
 * the four children in order and throws on the first one it cannot find.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class ComponentWishlistEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonStartBrowsing;

  @NonNull
  public final ImageView imageWishlistEmpty;

  @NonNull
  public final TextView textNoItems;

  @NonNull
  public final TextView textNoItemsInfo;

  /**
   * Private; bind supplies the views only after checking each one against null.
   */
  private ComponentWishlistEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonStartBrowsing, @NonNull ImageView imageWishlistEmpty,
      @NonNull TextView textNoItems, @NonNull TextView textNoItemsInfo) {
    this.rootView = rootView;
    this.buttonStartBrowsing = buttonStartBrowsing;
    this.imageWishlistEmpty = imageWishlistEmpty;
    this.textNoItems = textNoItems;
    this.textNoItemsInfo = textNoItemsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWishlistEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWishlistEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, while parent,
    // when given, shapes its layout params.
    View root = inflater.inflate(R.layout.component_wishlist_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWishlistEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a check fails the break leaves id naming that view; the
    // four checks run in the same order as the fields.
    missingId: {
      id = R.id.button_start_browsing;
      MaterialButton buttonStartBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartBrowsing == null) {
        break missingId;
      }

      id = R.id.image_wishlist_empty;
      ImageView imageWishlistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageWishlistEmpty == null) {
        break missingId;
      }

      id = R.id.text_no_items;
      TextView textNoItems = ViewBindings.findChildViewById(rootView, id);
      if (textNoItems == null) {
        break missingId;
      }

      id = R.id.text_no_items_info;
      TextView textNoItemsInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNoItemsInfo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other view
      // type.
      return new ComponentWishlistEmptyBinding((ConstraintLayout) rootView, buttonStartBrowsing,
          imageWishlistEmpty, textNoItems, textNoItemsInfo);
    }
    // getResourceName turns the int ID back into a readable name, such as
    // package:id/text_no_items_info when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
