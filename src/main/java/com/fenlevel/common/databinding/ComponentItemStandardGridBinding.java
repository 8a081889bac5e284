/*
 * Wraps the component_item_standard_grid layout, a root ConstraintLayout with a single ImageView
 * exposed as imageGrid. Both inflate overloads inflate the layout and then call bind. bind finds
 * the one child by id and either returns the binding or throws a NullPointerException naming
 * image_grid.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

public final class ComponentItemStandardGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGrid;

  private ComponentItemStandardGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGrid) {
    this.rootView = rootView;
    this.imageGrid = imageGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemStandardGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemStandardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the grid root, and the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.component_item_standard_grid, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemStandardGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // With one lookup, the only id that can reach the throw below is R.id.image_grid.
    missingId: {
      id = R.id.image_grid;
      ImageView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComponentItemStandardGridBinding((ConstraintLayout) rootView, imageGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
