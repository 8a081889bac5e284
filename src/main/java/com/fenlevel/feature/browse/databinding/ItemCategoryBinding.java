/*
 * Binds the item_category layout, a ConstraintLayout root holding one MaterialButton, so callers
 * can reach the button without a lookup. Both inflate overloads end in bind, which either returns
 * a complete binding or throws if the button is absent.
 */
package com.fenlevel.feature.browse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.browse.R;

public final class ItemCategoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton buttonCategory;

  private ItemCategoryBinding(ConstraintLayout rootView,
      MaterialButton buttonCategory) {
    this.rootView = rootView;
    this.buttonCategory = buttonCategory;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params; with attachToParent true, parent
   * must be non-null because the root is added to it by hand.
   */
  public static ItemCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCategoryBinding bind(View rootView) {
    int id;
    // There is only one lookup here, so any break means button_category was not found, and id
    // still holds that ID.
    missingId: {
      id = R.id.button_category;
      MaterialButton buttonCategory = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCategory == null) {
        break missingId;
      }

      return new ItemCategoryBinding((ConstraintLayout) rootView, buttonCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
