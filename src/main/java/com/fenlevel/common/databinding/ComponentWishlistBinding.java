/*
 * Wraps the inflated component_wishlist layout and exposes its title and item-count texts, the
 * items RecyclerView, two buttons and a constraint Barrier as typed fields. inflate creates the
 * view tree and passes the root to bind, and bind can also take an existing tree. bind looks up
 * six children in a fixed order and stops at the first one missing, so the object is built only
 * when the whole set is present.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class ComponentWishlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view, so it is looked up by ID like the visible children,
   * and a layout without it fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonLink;

  @NonNull
  public final ImageButton buttonManagement;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textItemsQuantity;

  @NonNull
  public final TextView textTitle;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ComponentWishlistBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton buttonLink, @NonNull ImageButton buttonManagement,
      @NonNull RecyclerView recyclerItems, @NonNull TextView textItemsQuantity,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonLink = buttonLink;
    this.buttonManagement = buttonManagement;
    this.recyclerItems = recyclerItems;
    this.textItemsQuantity = textItemsQuantity;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_wishlist, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWishlistBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception below, with id still
    // set to the ID that was missing.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_link;
      MaterialButton buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

      id = R.id.button_management;
      ImageButton buttonManagement = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagement == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.text_items_quantity;
      TextView textItemsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textItemsQuantity == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ComponentWishlistBinding((ConstraintLayout) rootView, barrier, buttonLink,
          buttonManagement, recyclerItems, textItemsQuantity, textTitle);
    }
    // For a missing recycler_items, getResourceName returns a name of the form
    // package:id/recycler_items, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
