/*
 * Holds typed references to the component_event layout: a title, a RecyclerView of events and a
 * link button under a ConstraintLayout root. inflate builds the tree and bind checks that all
 * three views exist. bind can also wrap a root inflated elsewhere, as long as it holds the same
 * ids.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The event component: a title, a horizontal list of events and a link button.
 */
public final class ComponentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonLink;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textTitle;

  private ComponentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonLink, @NonNull RecyclerView recyclerItems,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLink = buttonLink;
    this.recyclerItems = recyclerItems;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent yet is returned unattached. A true attachToParent
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup to the code after it, with id still set to the
    // failed id. With recycler_items missing, the message names recycler_items and text_title is
    // not looked up.
    missingId: {
      id = R.id.button_link;
      MaterialButton buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      // If the id belongs to a view that is not a RecyclerView, assignment throws
      // ClassCastException rather than reporting a missing view.
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All views are present here; the cast requires the layout root to be a ConstraintLayout.
      return new ComponentEventBinding((ConstraintLayout) rootView, buttonLink, recyclerItems,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
