/*
 * Wraps the empty filter option row, a layout with no child views bound here, so the binding holds
 * only its ConstraintLayout root. inflate inflates the layout, optionally attaches it to a parent
 * and passes the root to bind, which only checks for null and casts.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.plp.R;

public final class ItemEmptyFilterOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemEmptyFilterOptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyFilterOptionBinding bind(@NonNull View rootView) {
    // bind has no child lookups, so this null check is its only failure path besides the cast
    // below. That cast throws ClassCastException for a root that is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEmptyFilterOptionBinding((ConstraintLayout) rootView);
  }
}
