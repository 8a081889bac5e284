/*
 * Binds the basket screen layout: checkout and two secondary action buttons, subtotal, delivery
 * and total text with their labels, a recycler, an inline progress bar, footer groups and
 * background, and the toolbar. It also holds three nested bindings for the empty, error and
 * loading sections. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves all twenty children in a fixed sequence. For each nested section, bind first finds the
 * section's root view by id and then builds that section's binding from it. The screen binding is
 * constructed only when every lookup succeeds; otherwise bind throws with the first missing id.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.basket.R;

public final class FragmentBasketBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top-level view must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonCheckoutCta;

  @NonNull
  public final MaterialButton buttonSecondaryCtaCollection;

  @NonNull
  public final MaterialButton buttonSecondaryCtaDelivery;

  /**
   * A binding, not a view. Its root view is reached through emptyBasket.getRoot(), and its
   * children come from that binding's own fields.
   */
  @NonNull
  public final EmptyBasketBinding emptyBasket;

  /**
   * Nested binding for the error section, created from the view found under the error id.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  /**
   * One of two footer Groups. Each Group's visibility is applied to all the views it references,
   * so the footer can be switched between states without touching views one at a time.
   */
  @NonNull
  public final Group groupStickyFooterDetails;

  @NonNull
  public final Group groupStickyFooterPrimary;

  /**
   * Nested binding for the loading section, built the same way as the error and empty ones.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final ProgressBar progressInline;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Space spaceFooterTop;

  @NonNull
  public final TextView textDelivery;

  @NonNull
  public final TextView textLabelDelivery;

  @NonNull
  public final TextView textLabelSubtotal;

  @NonNull
  public final TextView textLabelTotal;

  @NonNull
  public final TextView textSubtotal;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFooterBackground;

  /**
   * Arguments arrive positionally from bind. Several neighbouring parameters share the TextView
   * type, so arguments passed in the wrong order still compile but bind the wrong views.
   */
  private FragmentBasketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonCheckoutCta,
      @NonNull MaterialButton buttonSecondaryCtaCollection,
      @NonNull MaterialButton buttonSecondaryCtaDelivery,
      @NonNull EmptyBasketBinding emptyBasket, @NonNull ErrorBinding error,
      @NonNull FrameLayout frameLoadingAction, @NonNull Group groupStickyFooterDetails,
      @NonNull Group groupStickyFooterPrimary, @NonNull LoadingBinding loading,
      @NonNull ProgressBar progressInline, @NonNull RecyclerView recycler,
      @NonNull Space spaceFooterTop, @NonNull TextView textDelivery,
      @NonNull TextView textLabelDelivery, @NonNull TextView textLabelSubtotal,
      @NonNull TextView textLabelTotal, @NonNull TextView textSubtotal,
      @NonNull TextView textTotal, @NonNull Toolbar toolbar, @NonNull View viewFooterBackground) {
    this.rootView = rootView;
    this.buttonCheckoutCta = buttonCheckoutCta;
    this.buttonSecondaryCtaCollection = buttonSecondaryCtaCollection;
    this.buttonSecondaryCtaDelivery = buttonSecondaryCtaDelivery;
    this.emptyBasket = emptyBasket;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.groupStickyFooterDetails = groupStickyFooterDetails;
    this.groupStickyFooterPrimary = groupStickyFooterPrimary;
    this.loading = loading;
    this.progressInline = progressInline;
    this.recycler = recycler;
    this.spaceFooterTop = spaceFooterTop;
    this.textDelivery = textDelivery;
    this.textLabelDelivery = textLabelDelivery;
    this.textLabelSubtotal = textLabelSubtotal;
    this.textLabelTotal = textLabelTotal;
    this.textSubtotal = textSubtotal;
    this.textTotal = textTotal;
    this.toolbar = toolbar;
    this.viewFooterBackground = viewFooterBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets layout params come from the parent but keeps the
    // inflated root as the return value, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    // addView runs on parent, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each step sets id before looking up its view. The id reported on failure is the first one
      // in this order whose view is absent.
      id = R.id.button_checkout_cta;
      MaterialButton buttonCheckoutCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckoutCta == null) {
        break missingId;
      }

      id = R.id.button_secondary_cta_collection;
      MaterialButton buttonSecondaryCtaCollection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryCtaCollection == null) {
        break missingId;
      }

      id = R.id.button_secondary_cta_delivery;
      MaterialButton buttonSecondaryCtaDelivery = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryCtaDelivery == null) {
        break missingId;
      }

      // For a nested section, the lookup uses the id given to that section's root view in this
      // layout. The view comes back untyped.
      id = R.id.empty_basket;
      View emptyBasket = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasket == null) {
        break missingId;
      }
      // The nested binding is built from the found section view, so its children are resolved
      // inside that section rather than across the whole screen.
      EmptyBasketBinding binding_emptyBasket = EmptyBasketBinding.bind(emptyBasket);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Same two-step pattern: find the section root here, then build its binding from that view.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.group_sticky_footer_details;
      Group groupStickyFooterDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupStickyFooterDetails == null) {
        break missingId;
      }

      id = R.id.group_sticky_footer_primary;
      Group groupStickyFooterPrimary = ViewBindings.findChildViewById(rootView, id);
      if (groupStickyFooterPrimary == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Done before the remaining lookups, so the loading binding exists by the time the
      // constructor is called below.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.progress_inline;
      ProgressBar progressInline = ViewBindings.findChildViewById(rootView, id);
      if (progressInline == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.space_footer_top;
      Space spaceFooterTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceFooterTop == null) {
        break missingId;
      }

      id = R.id.text_delivery;
      TextView textDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textDelivery == null) {
        break missingId;
      }

      id = R.id.text_label_delivery;
      TextView textLabelDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textLabelDelivery == null) {
        break missingId;
      }

      id = R.id.text_label_subtotal;
      TextView textLabelSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSubtotal == null) {
        break missingId;
      }

      id = R.id.text_label_total;
      TextView textLabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTotal == null) {
        break missingId;
      }

      id = R.id.text_subtotal;
      TextView textSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textSubtotal == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_footer_background;
      View viewFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewFooterBackground == null) {
        break missingId;
      }

      // At this point all twenty children and the three nested bindings exist. Only the cast of
      // rootView can still fail.
      return new FragmentBasketBinding((CoordinatorLayout) rootView, buttonCheckoutCta,
          buttonSecondaryCtaCollection, buttonSecondaryCtaDelivery, binding_emptyBasket, binding_error,
          frameLoadingAction, groupStickyFooterDetails, groupStickyFooterPrimary, binding_loading,
          progressInline, recycler, spaceFooterTop, textDelivery, textLabelDelivery, textLabelSubtotal,
          textLabelTotal, textSubtotal, textTotal, toolbar, viewFooterBackground);
    }
    // Converts the id left from the failed step into package:id/name form. For example, a missing
    // footer background yields a name ending in id/view_footer_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
