/*
 * Binds the stock filter row to typed fields. The row is a ConstraintLayout with an icon, a title,
 * store text, hint text and a Space. inflate inflates the layout, optionally adds it to a parent
 * and delegates to bind. bind looks up five required children in a fixed order and returns a
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.plp.R;

public final class ItemFilterStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Space is a layout-only view that draws nothing, but it is still a required child, so a layout
   * without it makes bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textStore;

  @NonNull
  public final TextView textTitle;

  private ItemFilterStockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull Space space, @NonNull TextView textHint, @NonNull TextView textStore,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.space = space;
    this.textHint = textHint;
    this.textStore = textStore;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout params, while attachment is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.item_filter_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterStockBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order image_icon, space, text_hint, text_store, text_title, and id is
    // reassigned before each so the break leaves the failing one. For example, a layout lacking
    // text_hint fails with id equal to R.id.text_hint, and text_store is never searched.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_store;
      TextView textStore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemFilterStockBinding((ConstraintLayout) rootView, imageIcon, space, textHint,
          textStore, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
