/*
 * Binds the plp_item_empty layout, a ConstraintLayout root with two TextView children, to typed
 * fields, through the same inflate-then-bind flow as the other bindings in this package. bind
 * throws naming the first of the two ids it cannot find.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.plp.R;

public final class PlpItemEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textNoProducts;

  public final TextView textTryDifferentSearch;

  private PlpItemEmptyBinding(ConstraintLayout rootView, TextView textNoProducts,
      TextView textTryDifferentSearch) {
    this.rootView = rootView;
    this.textNoProducts = textNoProducts;
    this.textTryDifferentSearch = textTryDifferentSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlpItemEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlpItemEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, so root stays the inflated
    // layout; attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.plp_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up text_no_products before text_try_different_search, so if both are missing only
   * text_no_products is reported.
   */
  public static PlpItemEmptyBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_no_products;
      TextView textNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (textNoProducts == null) {
        break missingId;
      }

      id = R.id.text_try_different_search;
      TextView textTryDifferentSearch = ViewBindings.findChildViewById(rootView, id);
      if (textTryDifferentSearch == null) {
        break missingId;
      }

      return new PlpItemEmptyBinding((ConstraintLayout) rootView, textNoProducts,
          textTryDifferentSearch);
    }
    // id still holds the id of the failed lookup because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
