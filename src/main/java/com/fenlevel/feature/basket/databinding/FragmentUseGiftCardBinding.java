/*
 * Holds typed references to the views of fragment_use_gift_card: a CoordinatorLayout root, a
 * Toolbar, and an included section wrapped in a PartialUseGiftcardBinding. bind looks up toolbar
 * first and use_giftcard second, so when both are missing the exception names toolbar.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fenlevel.feature.basket.R;

public final class FragmentUseGiftCardBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final Toolbar toolbar;

  public final PartialUseGiftcardBinding useGiftcard;

  private FragmentUseGiftCardBinding(CoordinatorLayout rootView, Toolbar toolbar,
      PartialUseGiftcardBinding useGiftcard) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.useGiftcard = useGiftcard;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentUseGiftCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUseGiftCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The parent is added to only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_use_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUseGiftCardBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The found view is cast to Toolbar on assignment, so a view of another class with this id
      // throws ClassCastException instead of reaching the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.use_giftcard;
      View useGiftcard = ViewBindings.findChildViewById(rootView, id);
      if (useGiftcard == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, and any exception it raises propagates out of this
      // bind unchanged.
      PartialUseGiftcardBinding binding_useGiftcard = PartialUseGiftcardBinding.bind(useGiftcard);

      return new FragmentUseGiftCardBinding((CoordinatorLayout) rootView, toolbar,
          binding_useGiftcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
