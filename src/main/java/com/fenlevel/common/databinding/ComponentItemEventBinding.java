/*
 * Binds one event card, exposing its image and its title, price and date-and-location text views
 * as fields. The inflate overloads load the card layout and delegate to bind. bind resolves the
 * four children in order and throws a NullPointerException naming the first one missing, so a
 * binding never exists with a null field.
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
 * One event card of the event component.
 */
public final class ComponentItemEventBinding implements ViewBinding {
  /**
   * Root of the card as a ConstraintLayout. bind casts the given root to this type once all
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textDateAndLocation;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTitle;

  private ComponentItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView textDateAndLocation, @NonNull TextView textPrice,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.image = image;
    this.textDateAndLocation = textDateAndLocation;
    this.textPrice = textPrice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the card root itself rather than the
    // parent. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.component_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemEventBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so a break leaves id pointing at the view that
    // could not be found, e.g. text_price when the first two are present.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_date_and_location;
      TextView textDateAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (textDateAndLocation == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ComponentItemEventBinding((ConstraintLayout) rootView, image, textDateAndLocation,
          textPrice, textTitle);
    }
    // Only reached through a break. The message carries the resource name, such as
    // package:id/text_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
