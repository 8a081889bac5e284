/*
 * Wraps the component_local_task layout: a root ConstraintLayout with a LinearLayout and a
 * RecyclerView, exposed as final fields. The inflate overloads build the tree and hand it to bind.
 * bind finds both children by id, linear_dots first, before it constructs the binding. A missing
 * child makes bind throw a NullPointerException that names its id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.common.R;

public final class ComponentLocalTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearDots;

  @NonNull
  public final RecyclerView recyclerItems;

  private ComponentLocalTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearDots, @NonNull RecyclerView recyclerItems) {
    this.rootView = rootView;
    this.linearDots = linearDots;
    this.recyclerItems = recyclerItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLocalTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLocalTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root. Attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.component_local_task, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLocalTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from this block means a lookup returned null, and control goes straight to the
    // throw.
    missingId: {
      id = R.id.linear_dots;
      LinearLayout linearDots = ViewBindings.findChildViewById(rootView, id);
      if (linearDots == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComponentLocalTaskBinding((ConstraintLayout) rootView, linearDots, recyclerItems);
    }
    // Example: if linear_dots is present but recycler_items is not, id holds R.id.recycler_items
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
