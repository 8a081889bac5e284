/*
 * Binds an opening-time row whose root is a ConstraintLayout to its date and time text views.
 * inflate builds the row and passes its root to bind. bind checks both ids in order and builds the
 * instance. A missing id ends bind with a NullPointerException naming it.
 */
package com.fenlevel.feature.store.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ItemOpeningTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textOpeningDate;

  @NonNull
  public final TextView textOpeningTime;

  private ItemOpeningTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textOpeningDate, @NonNull TextView textOpeningTime) {
    this.rootView = rootView;
    this.textOpeningDate = textOpeningDate;
    this.textOpeningTime = textOpeningTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpeningTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row unattached, with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpeningTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the row itself, ready for bind. A given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_opening_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpeningTimeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // text_opening_date is checked first, so if both views are absent only that id is reported.
    missingId: {
      id = R.id.text_opening_date;
      TextView textOpeningDate = ViewBindings.findChildViewById(rootView, id);
      if (textOpeningDate == null) {
        break missingId;
      }

      id = R.id.text_opening_time;
      TextView textOpeningTime = ViewBindings.findChildViewById(rootView, id);
      if (textOpeningTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new ItemOpeningTimeBinding((ConstraintLayout) rootView, textOpeningDate,
          textOpeningTime);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
