/*
 * Wraps the root of the item_blank layout and nothing else, so bind has no ids to look up and
 * fails only on a null root.
 */
package com.fenlevel.feature.hybridbasket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlevel.feature.hybridbasket.R;

/**
 * Binds only the root of an empty row, which stands in for a hidden delivery row.
 */
public final class ItemBlankBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBlankBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets the layout's root; passing attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null from a caller is caught here
    // with the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBlankBinding((View) rootView);
  }
}
