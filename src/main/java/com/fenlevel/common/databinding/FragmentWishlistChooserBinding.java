/*
 * Binds the wishlist chooser layout, a CoordinatorLayout root holding an included create-wishlist
 * header, a loading frame and a RecyclerView of wishlists. Inflating
 * R.layout.fragment_wishlist_chooser leads into bind. bind takes the root itself as the snackbar
 * parent, finds the header view and wraps it in its own ItemCreateWishlistBinding, then finds the
 * remaining two children. A missing child stops bind with a NullPointerException naming its id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.common.R;

public final class FragmentWishlistChooserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorSnackbarParent;

  /**
   * A nested binding rather than a view, giving access to the header's own children through
   * ItemCreateWishlistBinding.
   */
  @NonNull
  public final ItemCreateWishlistBinding createWishlistHeader;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final RecyclerView recyclerWishlists;

  private FragmentWishlistChooserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorSnackbarParent,
      @NonNull ItemCreateWishlistBinding createWishlistHeader,
      @NonNull FrameLayout frameLoadingAction, @NonNull RecyclerView recyclerWishlists) {
    this.rootView = rootView;
    this.coordinatorSnackbarParent = coordinatorSnackbarParent;
    this.createWishlistHeader = createWishlistHeader;
    this.frameLoadingAction = frameLoadingAction;
    this.recyclerWishlists = recyclerWishlists;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wishlist_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistChooserBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as this field, so it needs no lookup and cannot be reported
      // missing. A root that is not a CoordinatorLayout fails with ClassCastException here, before
      // any child is searched.
      CoordinatorLayout coordinatorSnackbarParent = (CoordinatorLayout) rootView;

      id = R.id.create_wishlist_header;
      View createWishlistHeader = ViewBindings.findChildViewById(rootView, id);
      if (createWishlistHeader == null) {
        break missingId;
      }
      // The header's own children are resolved here, before frame_loading_action is checked, so
      // any exception from ItemCreateWishlistBinding.bind escapes ahead of the lookups below.
      ItemCreateWishlistBinding binding_createWishlistHeader = ItemCreateWishlistBinding.bind(createWishlistHeader);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.recycler_wishlists;
      RecyclerView recyclerWishlists = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWishlists == null) {
        break missingId;
      }

      // rootView and coordinatorSnackbarParent end up as the same object.
      return new FragmentWishlistChooserBinding((CoordinatorLayout) rootView,
          coordinatorSnackbarParent, binding_createWishlistHeader, frameLoadingAction,
          recyclerWishlists);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
