/*
 * Gives a results list screen typed access to its views inside a CoordinatorLayout root. These
 * include the app bar and toolbar, filter and sort buttons, a delivery filter switch, a results
 * RecyclerView, empty-result texts and four included sections. The inflate methods create the tree
 * from fragment_plp and always finish in bind, which can also be called on an existing root. bind
 * resolves each child ID in a fixed order. For the four included sections it finds the section's
 * root view and wraps it in that section's own binding class, so those fields expose nested
 * bindings rather than bare views.
 */
package com.fenlevel.feature.plp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenlevel.common.databinding.ComponentSavedforlaterEmptyBinding;
import com.fenlevel.common.databinding.ComponentWishlistEmptyBinding;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.plp.R;

public final class FragmentPlpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonFilter;

  @NonNull
  public final MaterialButton buttonSort;

  /**
   * Holds a nested binding for an included section rather than the section's View, so the
   * section's inner views are reached through this object.
   */
  @NonNull
  public final ComponentSavedforlaterEmptyBinding componentSavedforlaterEmpty;

  @NonNull
  public final ComponentWishlistEmptyBinding componentWishlistEmpty;

  @NonNull
  public final ConstraintLayout constraintFilter;

  @NonNull
  public final ConstraintLayout constraintWishlistOptions;

  @NonNull
  public final View dividerFilter;

  /**
   * Nested binding for the included error section, built by ErrorBinding.bind from the view found
   * under R.id.error.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * Nested binding for the included loading section, built the same way from the view found under
   * R.id.loading.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final SwitchMaterial switchDeliveryFilter;

  @NonNull
  public final TextView textDeliveryFilterTitle;

  @NonNull
  public final TextView textNoProducts;

  @NonNull
  public final TextView textTryDifferentFilter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  private FragmentPlpBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonFilter, @NonNull MaterialButton buttonSort,
      @NonNull ComponentSavedforlaterEmptyBinding componentSavedforlaterEmpty,
      @NonNull ComponentWishlistEmptyBinding componentWishlistEmpty,
      @NonNull ConstraintLayout constraintFilter,
      @NonNull ConstraintLayout constraintWishlistOptions, @NonNull View dividerFilter,
      @NonNull ErrorBinding error, @NonNull FrameLayout frameLoadingAction,
      @NonNull LinearLayout linearAppbarContent, @NonNull LinearLayout linearContent,
      @NonNull LoadingBinding loading, @NonNull RecyclerView recyclerResults,
      @NonNull View statusBarGradient, @NonNull SwitchMaterial switchDeliveryFilter,
      @NonNull TextView textDeliveryFilterTitle, @NonNull TextView textNoProducts,
      @NonNull TextView textTryDifferentFilter, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonFilter = buttonFilter;
    this.buttonSort = buttonSort;
    this.componentSavedforlaterEmpty = componentSavedforlaterEmpty;
    this.componentWishlistEmpty = componentWishlistEmpty;
    this.constraintFilter = constraintFilter;
    this.constraintWishlistOptions = constraintWishlistOptions;
    this.dividerFilter = dividerFilter;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.linearAppbarContent = linearAppbarContent;
    this.linearContent = linearContent;
    this.loading = loading;
    this.recyclerResults = recyclerResults;
    this.statusBarGradient = statusBarGradient;
    this.switchDeliveryFilter = switchDeliveryFilter;
    this.textDeliveryFilterTitle = textDeliveryFilterTitle;
    this.textNoProducts = textNoProducts;
    this.textTryDifferentFilter = textTryDifferentFilter;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * When this returns, every plain view has passed its null check, and each of the four nested
   * bindings was built from a view that was found.
   */
  @NonNull
  public static FragmentPlpBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it holds the ID of
    // the lookup that failed. The checks run in field order, app_bar first and toolbar_divider
    // last.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById is generic, so its result is cast to the local's declared type. A view
      // of another class under app_bar would throw ClassCastException here instead of the
      // missing-ID exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_filter;
      MaterialButton buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.button_sort;
      MaterialButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.component_savedforlater_empty;
      // The included section's root is fetched as a plain View first, because it can be handed to
      // the section's own bind only after the null check.
      View componentSavedforlaterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (componentSavedforlaterEmpty == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before any later ID in this list is
      // checked.
      ComponentSavedforlaterEmptyBinding binding_componentSavedforlaterEmpty = ComponentSavedforlaterEmptyBinding.bind(componentSavedforlaterEmpty);

      id = R.id.component_wishlist_empty;
      View componentWishlistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (componentWishlistEmpty == null) {
        break missingId;
      }
      ComponentWishlistEmptyBinding binding_componentWishlistEmpty = ComponentWishlistEmptyBinding.bind(componentWishlistEmpty);

      id = R.id.constraint_filter;
      ConstraintLayout constraintFilter = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilter == null) {
        break missingId;
      }

      id = R.id.constraint_wishlist_options;
      ConstraintLayout constraintWishlistOptions = ViewBindings.findChildViewById(rootView, id);
      if (constraintWishlistOptions == null) {
        break missingId;
      }

      id = R.id.divider_filter;
      View dividerFilter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilter == null) {
        break missingId;
      }

      id = R.id.error;
      // The local named error is a View; the ErrorBinding built from it below is what the error
      // field receives.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.recycler_results;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.switch_delivery_filter;
      SwitchMaterial switchDeliveryFilter = ViewBindings.findChildViewById(rootView, id);
      if (switchDeliveryFilter == null) {
        break missingId;
      }

      id = R.id.text_delivery_filter_title;
      TextView textDeliveryFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryFilterTitle == null) {
        break missingId;
      }

      id = R.id.text_no_products;
      TextView textNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (textNoProducts == null) {
        break missingId;
      }

      id = R.id.text_try_different_filter;
      TextView textTryDifferentFilter = ViewBindings.findChildViewById(rootView, id);
      if (textTryDifferentFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups succeed. The nested
      // binding objects, not the raw section views, go to the constructor.
      return new FragmentPlpBinding((CoordinatorLayout) rootView, appBar, buttonFilter, buttonSort,
          binding_componentSavedforlaterEmpty, binding_componentWishlistEmpty, constraintFilter,
          constraintWishlistOptions, dividerFilter, binding_error, frameLoadingAction,
          linearAppbarContent, linearContent, binding_loading, recyclerResults, statusBarGradient,
          switchDeliveryFilter, textDeliveryFilterTitle, textNoProducts, textTryDifferentFilter,
          toolbar, toolbarDivider);
    }
    // Builds the message from the failing ID's resource name. For example, a missing
    // text_no_products yields a name of the form package:id/text_no_products.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPlpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which is what bind must
    // receive; a true value would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_plp, parent, false);
    // Adding to parent happens before bind, so a parent that is null while attachToParent is true
    // fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
