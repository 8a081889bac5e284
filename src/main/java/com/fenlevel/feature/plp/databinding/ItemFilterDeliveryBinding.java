/*
 * Binds the delivery filter row to typed fields. The row is a ConstraintLayout with an icon, a
 * title, a Material switch and a separator. inflate inflates the layout, optionally adds it to a
 * parent and then delegates to bind. bind resolves four required children by id and throws a
 * NullPointerException naming the first absent one, so a returned binding never has a null field.
 */
package com.fenlevel.feature.plp.databinding;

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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenlevel.feature.plp.R;

public final class ItemFilterDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * bind casts the found view to SwitchMaterial, so a view of another switch class with this id
   * would throw ClassCastException there.
   */
  @NonNull
  public final SwitchMaterial switchDelivery;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewSeparator;

  private ItemFilterDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon, @NonNull SwitchMaterial switchDelivery,
      @NonNull TextView textTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.switchDelivery = switchDelivery;
    this.textTitle = textTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attachment happens only through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break keeps the id of the view that came back null. Of
    // the order image_icon, switch_delivery, text_title, view_separator, the first absent view is
    // the one reported.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.switch_delivery;
      SwitchMaterial switchDelivery =
          (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchDelivery == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemFilterDeliveryBinding((ConstraintLayout) rootView, imageIcon, switchDelivery,
          textTitle, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
