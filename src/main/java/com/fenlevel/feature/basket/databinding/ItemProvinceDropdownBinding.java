/*
 * Wraps a dropdown item layout whose root is itself the only bound view, a TextView, so there are
 * no child lookups and bind just checks for null and casts.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlevel.feature.basket.R;

public final class ItemProvinceDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root TextView is the whole binding, so it is the only field.
   */
  private ItemProvinceDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvinceDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvinceDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_province_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvinceDropdownBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null argument fails here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    return new ItemProvinceDropdownBinding((TextView) rootView);
  }
}
