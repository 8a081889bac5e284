/*
 * Binds the ribbon row layout to typed fields for its divider, logo image and left and right
 * labels. Either inflate overload inflates the layout and then delegates to bind. bind finds the
 * four children in alphabetical order of id and throws on the first one missing, or else returns a
 * holder whose fields are fixed from then on. getRoot exposes the ConstraintLayout root.
 */
package com.fenlevel.feature.basket.databinding;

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

import com.fenlevel.feature.basket.R;

public final class ItemPlusRibbonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imagePlusLogo;

  @NonNull
  public final TextView textLabelLeft;

  @NonNull
  public final TextView textLabelRight;

  /**
   * Private constructor, reached only from bind once all four children have been found.
   */
  private ItemPlusRibbonBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imagePlusLogo, @NonNull TextView textLabelLeft,
      @NonNull TextView textLabelRight) {
    this.rootView = rootView;
    this.divider = divider;
    this.imagePlusLogo = imagePlusLogo;
    this.textLabelLeft = textLabelLeft;
    this.textLabelRight = textLabelRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlusRibbonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlusRibbonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent, but attaching happens separately below. When
    // attachToParent is true, parent has to be non-null, or addView fails.
    View root = inflater.inflate(R.layout.item_plus_ribbon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlusRibbonBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // A null from any lookup leaves this block through break with id set to the missing view, so
    // the return below is never reached.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_plus_logo;
      ImageView imagePlusLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagePlusLogo == null) {
        break missingId;
      }

      id = R.id.text_label_left;
      TextView textLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLabelLeft == null) {
        break missingId;
      }

      id = R.id.text_label_right;
      TextView textLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (textLabelRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is anything other than a ConstraintLayout.
      return new ItemPlusRibbonBinding((ConstraintLayout) rootView, divider, imagePlusLogo,
          textLabelLeft, textLabelRight);
    }
    // If divider is present but image_plus_logo is not, id is image_plus_logo here, and the
    // message shows its full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
