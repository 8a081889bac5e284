/*
 * Wraps the item_create_wishlist root as a ConstraintLayout and binds no children, so callers work
 * only with getRoot(). bind checks for null and casts; it needs no labelled lookup block.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlevel.common.R;

/**
 * Binds only the root of the "create wishlist" header row, which is clicked as a whole.
 */
public final class ItemCreateWishlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemCreateWishlistBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing in the row is looked up, so bind cannot fail on a missing id; only the root type
    // matters.
    View root = inflater.inflate(R.layout.item_create_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateWishlistBinding bind(@NonNull View rootView) {
    // This null check is the only validation. The cast below then requires the root to be a
    // ConstraintLayout, or it throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCreateWishlistBinding((ConstraintLayout) rootView);
  }
}
