/*
 * Holds typed references to the views of the add-payment-card layout: the billing-address button,
 * loading frame, billing group, two billing text views and the toolbar. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up every required child once. It then
 * either builds the binding or throws, naming the first id it could not find. The fields never
 * change after construction, so callers read them instead of calling findViewById again.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class FragmentAddPaymentCardBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the supplied view to CoordinatorLayout, so binding a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonUpdateBillingAddress;

  @NonNull
  public final FrameLayout frameLoadingAction;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to every view it references at
   * once.
   */
  @NonNull
  public final Group groupBillingAddress;

  @NonNull
  public final TextView textBillingAddress;

  @NonNull
  public final TextView textBillingName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentAddPaymentCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonUpdateBillingAddress,
      @NonNull FrameLayout frameLoadingAction, @NonNull Group groupBillingAddress,
      @NonNull TextView textBillingAddress, @NonNull TextView textBillingName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonUpdateBillingAddress = buttonUpdateBillingAddress;
    this.frameLoadingAction = frameLoadingAction;
    this.groupBillingAddress = groupBillingAddress;
    this.textBillingAddress = textBillingAddress;
    this.textBillingName = textBillingName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent and still return the inflated root rather than the parent. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.fragment_add_payment_card, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPaymentCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each lookup sets id before searching. If several views are absent, the one reported is the
      // earliest in this sequence.
      id = R.id.button_update_billing_address;
      MaterialButton buttonUpdateBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateBillingAddress == null) {
        break missingId;
      }

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.group_billing_address;
      Group groupBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupBillingAddress == null) {
        break missingId;
      }

      id = R.id.text_billing_address;
      TextView textBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textBillingAddress == null) {
        break missingId;
      }

      id = R.id.text_billing_name;
      TextView textBillingName = ViewBindings.findChildViewById(rootView, id);
      if (textBillingName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAddPaymentCardBinding((CoordinatorLayout) rootView,
          buttonUpdateBillingAddress, frameLoadingAction, groupBillingAddress, textBillingAddress,
          textBillingName, toolbar);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName renders it
    // in package:type/entry form, for example ending in id/toolbar when only the toolbar was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
