/*
 * Holds typed references to the views of fragment_payment_method_chooser: a ConstraintLayout root
 * with an included add-card header and a RecyclerView. bind finds each child by id in a fixed
 * order and wraps the header view in its own ItemAddPaymentCardBinding. It builds the instance
 * only when every lookup succeeds. The inflate overloads inflate the layout and then delegate to
 * bind.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.feature.basket.R;

public final class FragmentPaymentMethodChooserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included header rather than a bare View, so the header's divider,
   * icon and title are reached through it.
   */
  public final ItemAddPaymentCardBinding addPaymentCardHeader;

  public final RecyclerView recyclerPaymentMethods;

  private FragmentPaymentMethodChooserBinding(ConstraintLayout rootView,
      ItemAddPaymentCardBinding addPaymentCardHeader,
      RecyclerView recyclerPaymentMethods) {
    this.rootView = rootView;
    this.addPaymentCardHeader = addPaymentCardHeader;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentMethodChooserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentMethodChooserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_method_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentMethodChooserBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_payment_card_header;
      View addPaymentCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCardHeader == null) {
        break missingId;
      }
      // The nested bind runs before recycler_payment_methods is checked. A view missing inside the
      // header makes ItemAddPaymentCardBinding.bind throw with that inner id, and the outer
      // lookups never run.
      ItemAddPaymentCardBinding binding_addPaymentCardHeader = ItemAddPaymentCardBinding.bind(addPaymentCardHeader);

      id = R.id.recycler_payment_methods;
      RecyclerView recyclerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethods == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPaymentMethodChooserBinding((ConstraintLayout) rootView,
          binding_addPaymentCardHeader, recyclerPaymentMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
