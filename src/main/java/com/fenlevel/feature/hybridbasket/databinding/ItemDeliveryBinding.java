/*
 * Holds typed references to the progress bar and the two texts of the item_delivery layout. Either
 * inflate overload ends in bind, which looks up progress, text_description and text_price in that
 * order. It builds the holder only when all three are found; otherwise it throws, naming the first
 * id not found.
 */
package com.fenlevel.feature.hybridbasket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.feature.hybridbasket.R;

/**
 * The delivery row of the hybrid basket: the free-delivery progress and the delivery price.
 */
public final class ItemDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textPrice;

  private ItemDeliveryBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView textDescription, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.progress = progress;
    this.textDescription = textDescription;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout's root, not the parent, is bound; passing attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      // A view found under the id but of another class throws ClassCastException at this
      // assignment rather than breaking out.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ItemDeliveryBinding((ConstraintLayout) rootView, progress, textDescription,
          textPrice);
    }
    // If only text_price is absent, id is R.id.text_price here and the message ends in its name,
    // of the form package:id/text_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
