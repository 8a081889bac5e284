/*
 * Holds typed references to the views of the partial_order_summary layout so callers can reach
 * them without doing their own id lookups. Either inflate overload builds the layout and passes
 * its root to bind. A caller can also hand an already inflated root straight to bind. bind
 * resolves eleven child views by id and builds the object only once all of them are found; the
 * first absent view ends the search with a NullPointerException that names it. An instance holds
 * nothing but these final references, and getRoot returns the root ConstraintLayout to be placed
 * on screen.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class PartialOrderSummaryBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method the ViewBinding interface demands;
   * the child views below are public final fields for direct use.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerDelivery;

  @NonNull
  public final ImageView imageDeliveryAddressIcon;

  @NonNull
  public final ImageView imageSummaryIcon;

  @NonNull
  public final LinearLayout linearExtras;

  @NonNull
  public final LinearLayout linearItems;

  @NonNull
  public final TextView textDeliveryAddress;

  @NonNull
  public final TextView textLabelDeliveryAddress;

  @NonNull
  public final TextView textLabelOrderSummary;

  @NonNull
  public final TextView textLabelSubtotal;

  @NonNull
  public final TextView textLabelTerms;

  @NonNull
  public final TextView textSubtotal;

  private PartialOrderSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerDelivery, @NonNull ImageView imageDeliveryAddressIcon,
      @NonNull ImageView imageSummaryIcon, @NonNull LinearLayout linearExtras,
      @NonNull LinearLayout linearItems, @NonNull TextView textDeliveryAddress,
      @NonNull TextView textLabelDeliveryAddress, @NonNull TextView textLabelOrderSummary,
      @NonNull TextView textLabelSubtotal, @NonNull TextView textLabelTerms,
      @NonNull TextView textSubtotal) {
    this.rootView = rootView;
    this.dividerDelivery = dividerDelivery;
    this.imageDeliveryAddressIcon = imageDeliveryAddressIcon;
    this.imageSummaryIcon = imageSummaryIcon;
    this.linearExtras = linearExtras;
    this.linearItems = linearItems;
    this.textDeliveryAddress = textDeliveryAddress;
    this.textLabelDeliveryAddress = textLabelDeliveryAddress;
    this.textLabelOrderSummary = textLabelOrderSummary;
    this.textLabelSubtotal = textLabelSubtotal;
    this.textLabelTerms = textLabelTerms;
    this.textSubtotal = textSubtotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the root still takes layout params from parent
    // when one is given, then attaches it by hand; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.partial_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialOrderSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before checking the lookup, so a break carries the id of the absent
    // view out of the block; this order decides which view is reported when several are missing,
    // and a view found with the wrong type fails its assignment with a ClassCastException instead.
    missingId: {
      id = R.id.divider_delivery;
      View dividerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (dividerDelivery == null) {
        break missingId;
      }

      id = R.id.image_delivery_address_icon;
      ImageView imageDeliveryAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDeliveryAddressIcon == null) {
        break missingId;
      }

      id = R.id.image_summary_icon;
      ImageView imageSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSummaryIcon == null) {
        break missingId;
      }

      id = R.id.linear_extras;
      LinearLayout linearExtras = ViewBindings.findChildViewById(rootView, id);
      if (linearExtras == null) {
        break missingId;
      }

      id = R.id.linear_items;
      LinearLayout linearItems = ViewBindings.findChildViewById(rootView, id);
      if (linearItems == null) {
        break missingId;
      }

      id = R.id.text_delivery_address;
      TextView textDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.text_label_delivery_address;
      TextView textLabelDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (textLabelDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.text_label_order_summary;
      TextView textLabelOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (textLabelOrderSummary == null) {
        break missingId;
      }

      id = R.id.text_label_subtotal;
      TextView textLabelSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSubtotal == null) {
        break missingId;
      }

      id = R.id.text_label_terms;
      TextView textLabelTerms = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTerms == null) {
        break missingId;
      }

      id = R.id.text_subtotal;
      TextView textSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textSubtotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast also requires the root itself to
      // be a ConstraintLayout, or a ClassCastException follows.
      return new PartialOrderSummaryBinding((ConstraintLayout) rootView, dividerDelivery,
          imageDeliveryAddressIcon, imageSummaryIcon, linearExtras, linearItems,
          textDeliveryAddress, textLabelDeliveryAddress, textLabelOrderSummary, textLabelSubtotal,
          textLabelTerms, textSubtotal);
    }
    // Example: if image_summary_icon is absent, the first two lookups pass, id holds
    // R.id.image_summary_icon, and the message ends with that id's full resource name in
    // package:id/image_summary_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
