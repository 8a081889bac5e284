/*
 * Wraps the inflated dialog_edit_wishlist_title layout, a FrameLayout root with one required
 * TextInputLayout, and hands out both through typed accessors; inflate builds the tree and bind
 * checks that the single child exists.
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

import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.common.R;

public final class DialogEditWishlistTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout textLayoutWishlistName;

  private DialogEditWishlistTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout textLayoutWishlistName) {
    this.rootView = rootView;
    this.textLayoutWishlistName = textLayoutWishlistName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditWishlistTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditWishlistTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_edit_wishlist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditWishlistTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, the block either returns the binding or falls through with id
      // set to text_layout_wishlist_name.
      id = R.id.text_layout_wishlist_name;
      TextInputLayout textLayoutWishlistName = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutWishlistName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DialogEditWishlistTitleBinding((FrameLayout) rootView, textLayoutWishlistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
