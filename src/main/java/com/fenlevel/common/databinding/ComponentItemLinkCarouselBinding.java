/*
 * Binds one link carousel item made of a ShapeableImageView and a text view. inflate parses the
 * layout detached, adds it to the parent if asked, and delegates to bind. bind finds both children
 * under the root and throws a NullPointerException naming whichever is missing first, image before
 * text.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenlevel.common.R;

/**
 * One image link of the link carousel.
 */
public final class ComponentItemLinkCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Material image view. The lookup in bind is typed to ShapeableImageView, so a plain ImageView
   * under that ID would fail the assignment.
   */
  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final TextView text;

  private ComponentItemLinkCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView shapeableImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.shapeableImage = shapeableImage;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemLinkCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemLinkCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root itself because attachToRoot is false, which bind needs in order to
    // cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.component_item_link_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemLinkCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shapeable_image;
      ShapeableImageView shapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ComponentItemLinkCarouselBinding((ConstraintLayout) rootView, shapeableImage,
          text);
    }
    // Example: a layout containing text but no shapeable_image fails here with the shapeable_image
    // name, because that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
