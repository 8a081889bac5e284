/*
 * Holds typed references to the views of the fragment_deliveryoptions_chooser layout: a
 * CoordinatorLayout root and a RecyclerView child. Both inflate overloads end in bind, which is
 * the only place an instance is built. bind can also be called on a root that was inflated
 * elsewhere.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.feature.basket.R;

public final class FragmentDeliveryoptionsChooserBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root to fill both fields instead
   * of looking up a child.
   */
  public final CoordinatorLayout coordinatorContent;

  public final RecyclerView recyclerDeliveryOptions;

  private FragmentDeliveryoptionsChooserBinding(CoordinatorLayout rootView,
      CoordinatorLayout coordinatorContent,
      RecyclerView recyclerDeliveryOptions) {
    this.rootView = rootView;
    this.coordinatorContent = coordinatorContent;
    this.recyclerDeliveryOptions = recyclerDeliveryOptions;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentDeliveryoptionsChooserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDeliveryoptionsChooserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_deliveryoptions_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeliveryoptionsChooserBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before any child
      // lookup runs.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = R.id.recycler_delivery_options;
      RecyclerView recyclerDeliveryOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryOptions == null) {
        break missingId;
      }

      return new FragmentDeliveryoptionsChooserBinding((CoordinatorLayout) rootView,
          coordinatorContent, recyclerDeliveryOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
