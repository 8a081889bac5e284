/*
 * Binds the store-info layout to typed view fields. inflate builds the view tree from the layout
 * and passes it to bind, which finds each required child by ID and hands them all to the private
 * constructor. bind can also be called on a view tree that was inflated elsewhere. The root is a
 * ConstraintLayout, returned by getRoot and also stored as constraintShopInfo. If any required
 * child is absent, bind throws a NullPointerException naming the first missing ID rather than
 * returning a partly filled binding.
 */
package com.fenlevel.feature.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.store.R;

public final class ViewStoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonEmail;

  @NonNull
  public final MaterialButton buttonTelephone;

  @NonNull
  public final MaterialButton buttonTwitter;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintShopInfo;

  @NonNull
  public final LinearLayout linearOpeningTimes;

  @NonNull
  public final LinearLayout linearShopLayout;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textAddressTitle;

  @NonNull
  public final TextView textContactUsTitle;

  @NonNull
  public final TextView textOpeningTimesTitle;

  @NonNull
  public final TextView textShopLayoutTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every field is non-null
   * once the object exists.
   */
  private ViewStoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonEmail, @NonNull MaterialButton buttonTelephone,
      @NonNull MaterialButton buttonTwitter, @NonNull ConstraintLayout constraintShopInfo,
      @NonNull LinearLayout linearOpeningTimes, @NonNull LinearLayout linearShopLayout,
      @NonNull TextView textAddress, @NonNull TextView textAddressTitle,
      @NonNull TextView textContactUsTitle, @NonNull TextView textOpeningTimesTitle,
      @NonNull TextView textShopLayoutTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonEmail = buttonEmail;
    this.buttonTelephone = buttonTelephone;
    this.buttonTwitter = buttonTwitter;
    this.constraintShopInfo = constraintShopInfo;
    this.linearOpeningTimes = linearOpeningTimes;
    this.linearShopLayout = linearShopLayout;
    this.textAddress = textAddress;
    this.textAddressTitle = textAddressTitle;
    this.textContactUsTitle = textContactUsTitle;
    this.textOpeningTimesTitle = textOpeningTimesTitle;
    this.textShopLayoutTitle = textShopLayoutTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build the root's layout
    // params from parent. The real attach is left to the addView below, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A null result breaks out of this labelled
    // block with id still naming the view that was not found, which skips the return.
    missingId: {
      id = R.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.button_telephone;
      MaterialButton buttonTelephone = ViewBindings.findChildViewById(rootView, id);
      if (buttonTelephone == null) {
        break missingId;
      }

      id = R.id.button_twitter;
      MaterialButton buttonTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwitter == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout constraintShopInfo = (ConstraintLayout) rootView;

      id = R.id.linear_opening_times;
      LinearLayout linearOpeningTimes = ViewBindings.findChildViewById(rootView, id);
      if (linearOpeningTimes == null) {
        break missingId;
      }

      id = R.id.linear_shop_layout;
      LinearLayout linearShopLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearShopLayout == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_address_title;
      TextView textAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAddressTitle == null) {
        break missingId;
      }

      id = R.id.text_contact_us_title;
      TextView textContactUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textContactUsTitle == null) {
        break missingId;
      }

      id = R.id.text_opening_times_title;
      TextView textOpeningTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOpeningTimesTitle == null) {
        break missingId;
      }

      id = R.id.text_shop_layout_title;
      TextView textShopLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (textShopLayoutTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewStoreInfoBinding((ConstraintLayout) rootView, buttonEmail, buttonTelephone,
          buttonTwitter, constraintShopInfo, linearOpeningTimes, linearShopLayout, textAddress,
          textAddressTitle, textContactUsTitle, textOpeningTimesTitle, textShopLayoutTitle,
          textTitle);
    }
    // Reached only through a break. getResourceName turns the failed ID into its resource name, so
    // a missing text_title view gives a message ending in id/text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
