/*
 * Holds typed references to the two required views of the fragment_delivery_address_chooser
 * layout, whose root is a ConstraintLayout. inflate builds the tree and hands its root to bind.
 * bind wraps the included header in ItemAddDeliveryAddressBinding, finds the RecyclerView, and
 * only then builds the instance. A missing id ends in a NullPointerException naming it.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.feature.basket.R;

public final class FragmentDeliveryAddressChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout under create_address_header; its children are reached
   * through this object.
   */
  @NonNull
  public final ItemAddDeliveryAddressBinding createAddressHeader;

  @NonNull
  public final RecyclerView recyclerDeliveryAddresses;

  private FragmentDeliveryAddressChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAddDeliveryAddressBinding createAddressHeader,
      @NonNull RecyclerView recyclerDeliveryAddresses) {
    this.rootView = rootView;
    this.createAddressHeader = createAddressHeader;
    this.recyclerDeliveryAddresses = recyclerDeliveryAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root, which
    // addView then adds. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_delivery_address_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressChooserBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If create_address_header is missing, id still equals R.id.create_address_header at the
    // break, and recycler_delivery_addresses is never checked.
    missingId: {
      id = R.id.create_address_header;
      View createAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (createAddressHeader == null) {
        break missingId;
      }
      ItemAddDeliveryAddressBinding binding_createAddressHeader = ItemAddDeliveryAddressBinding.bind(createAddressHeader);

      id = R.id.recycler_delivery_addresses;
      RecyclerView recyclerDeliveryAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryAddresses == null) {
        break missingId;
      }

      // The cast requires the given rootView to be a ConstraintLayout. Any other root type throws
      // ClassCastException after both lookups succeed.
      return new FragmentDeliveryAddressChooserBinding((ConstraintLayout) rootView,
          binding_createAddressHeader, recyclerDeliveryAddresses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
