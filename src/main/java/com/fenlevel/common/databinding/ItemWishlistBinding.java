/*
 * Binds one wishlist row of the item_wishlist layout: an icon, a checkmark image and a title under
 * a ConstraintLayout root. inflate builds the row and passes it to bind, which looks up all three
 * views once in a fixed order. The first absent view ends binding with a NullPointerException
 * naming its id.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.common.R;

/**
 * One wishlist row of the wishlist chooser.
 */
public final class ItemWishlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Bound like any other required child; the binding does not set its visibility, so the caller
   * decides when the checkmark shows.
   */
  @NonNull
  public final ImageView imageIsOnWishlistCheckmark;

  @NonNull
  public final TextView textTitle;

  private ItemWishlistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull ImageView imageIsOnWishlistCheckmark, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageIsOnWishlistCheckmark = imageIsOnWishlistCheckmark;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row is added to it in the next step only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWishlistBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: image_icon, image_is_on_wishlist_checkmark, text_title. If only
    // the title is absent, the third break leaves id as R.id.text_title, and that id is named.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_is_on_wishlist_checkmark;
      ImageView imageIsOnWishlistCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (imageIsOnWishlistCheckmark == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All three children exist at this point; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemWishlistBinding((ConstraintLayout) rootView, imageIcon,
          imageIsOnWishlistCheckmark, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
