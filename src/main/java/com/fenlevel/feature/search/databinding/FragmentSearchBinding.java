/*
 * Gives typed access to the views of the fragment_search layout, so callers need no repeated ID
 * lookups. Both inflate overloads inflate that layout and pass its root to bind; callers can also
 * hand an already inflated root straight to bind. bind finds every required ID under the root and
 * wraps the three included sub-layouts in their own binding classes. Only when every lookup
 * succeeds does it call the private constructor, so every public field of a returned instance is
 * non-null.
 */
package com.fenlevel.feature.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.search.R;

/**
 * Each field is final and refers to a view inside the tree that getRoot returns, and the instance
 * keeps those views reachable for as long as it is held.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose CoordinatorLayout return type narrows the View
   * that ViewBinding declares.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonFilter;

  @NonNull
  public final MaterialButton buttonScan;

  @NonNull
  public final MaterialButton buttonSort;

  @NonNull
  public final ConstraintLayout constraintFilter;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ConstraintLayout constraintScan;

  @NonNull
  public final View dividerFilter;

  /**
   * Built by passing the view found under R.id.error to ErrorBinding.bind, so the included
   * layout's views are reached through this object rather than through a plain View.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  /**
   * A ConstraintLayout Group draws nothing itself, and changing its visibility changes the
   * visibility of the views the layout lists as its members.
   */
  @NonNull
  public final Group groupNoProducts;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LinearLayout linearCategories;

  @NonNull
  public final LinearLayout linearSearch;

  /**
   * Like error, this wraps the view under R.id.loading through LoadingBinding.bind.
   */
  @NonNull
  public final LoadingBinding loading;

  /**
   * Wraps the view under R.id.recent_searches through RecentSearchesBinding.bind, which requires
   * that view to be a ConstraintLayout holding its own four IDs.
   */
  @NonNull
  public final RecentSearchesBinding recentSearches;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerNavigation;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final RecyclerView recyclerStart;

  @NonNull
  public final RecyclerView recyclerSuggestions;

  /**
   * Both SearchViews must be the androidx.appcompat class, not android.widget.SearchView, because
   * bind assigns each lookup to a local of the imported type.
   */
  @NonNull
  public final SearchView searchContent;

  @NonNull
  public final SearchView searchToolbar;

  @NonNull
  public final View statusBarGradient;

  /**
   * Holds the ViewStub itself, not the view it inflates to; calling inflate() on the stub replaces
   * it in the hierarchy, and this field keeps pointing at the removed stub.
   */
  @NonNull
  public final ViewStub stubMyplusLoggedOut;

  @NonNull
  public final ViewStub stubMyplusRegistered;

  @NonNull
  public final SwitchMaterial switchDeliveryFilter;

  @NonNull
  public final TextView textDeliveryFilterTitle;

  @NonNull
  public final TextView textNoProducts;

  @NonNull
  public final TextView textTryDifferentSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final View viewCategoriesTop;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only copies the arguments into fields.
   */
  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonFilter, @NonNull MaterialButton buttonScan,
      @NonNull MaterialButton buttonSort, @NonNull ConstraintLayout constraintFilter,
      @NonNull ConstraintLayout constraintRoot, @NonNull ConstraintLayout constraintScan,
      @NonNull View dividerFilter, @NonNull ErrorBinding error,
      @NonNull FrameLayout frameLoadingAction, @NonNull Group groupNoProducts,
      @NonNull LinearLayout linearAppbarContent, @NonNull LinearLayout linearCategories,
      @NonNull LinearLayout linearSearch, @NonNull LoadingBinding loading,
      @NonNull RecentSearchesBinding recentSearches, @NonNull RecyclerView recyclerCategories,
      @NonNull RecyclerView recyclerNavigation, @NonNull RecyclerView recyclerResults,
      @NonNull RecyclerView recyclerStart, @NonNull RecyclerView recyclerSuggestions,
      @NonNull SearchView searchContent, @NonNull SearchView searchToolbar,
      @NonNull View statusBarGradient, @NonNull ViewStub stubMyplusLoggedOut,
      @NonNull ViewStub stubMyplusRegistered, @NonNull SwitchMaterial switchDeliveryFilter,
      @NonNull TextView textDeliveryFilterTitle, @NonNull TextView textNoProducts,
      @NonNull TextView textTryDifferentSearch, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull View viewCategoriesTop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonFilter = buttonFilter;
    this.buttonScan = buttonScan;
    this.buttonSort = buttonSort;
    this.constraintFilter = constraintFilter;
    this.constraintRoot = constraintRoot;
    this.constraintScan = constraintScan;
    this.dividerFilter = dividerFilter;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.groupNoProducts = groupNoProducts;
    this.linearAppbarContent = linearAppbarContent;
    this.linearCategories = linearCategories;
    this.linearSearch = linearSearch;
    this.loading = loading;
    this.recentSearches = recentSearches;
    this.recyclerCategories = recyclerCategories;
    this.recyclerNavigation = recyclerNavigation;
    this.recyclerResults = recyclerResults;
    this.recyclerStart = recyclerStart;
    this.recyclerSuggestions = recyclerSuggestions;
    this.searchContent = searchContent;
    this.searchToolbar = searchToolbar;
    this.statusBarGradient = statusBarGradient;
    this.stubMyplusLoggedOut = stubMyplusLoggedOut;
    this.stubMyplusRegistered = stubMyplusRegistered;
    this.switchDeliveryFilter = switchDeliveryFilter;
    this.textDeliveryFilterTitle = textDeliveryFilterTitle;
    this.textNoProducts = textNoProducts;
    this.textTryDifferentSearch = textTryDifferentSearch;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.viewCategoriesTop = viewCategoriesTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from for the layout's root,
   * so the result comes back unattached and without parent-derived params.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because attaching is done with
   * parent.addView, and a null parent then throws NullPointerException there.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's LayoutParams. Attach is
    // false here so that the call returns the inflated root rather than the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches fragment_search. Lookups run in field order through
   * ViewBindings.findChildViewById, whose generic result is assigned to a typed local, so a view
   * of the wrong class under a known ID fails with ClassCastException, not with the missing-ID
   * error.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    // Example: if app_bar is found but button_filter is not, the second break leaves id equal to
    // R.id.button_filter. The message then names button_filter even when later IDs are also
    // absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_filter;
      MaterialButton buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.button_scan;
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.button_sort;
      MaterialButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.constraint_filter;
      ConstraintLayout constraintFilter = ViewBindings.findChildViewById(rootView, id);
      if (constraintFilter == null) {
        break missingId;
      }

      id = R.id.constraint_root;
      ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.constraint_scan;
      ConstraintLayout constraintScan = ViewBindings.findChildViewById(rootView, id);
      if (constraintScan == null) {
        break missingId;
      }

      id = R.id.divider_filter;
      View dividerFilter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilter == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Only the included root is checked at this point. ErrorBinding.bind runs right away, so any
      // exception it throws surfaces before the remaining IDs of this layout are checked.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.group_no_products;
      Group groupNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (groupNoProducts == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.linear_categories;
      LinearLayout linearCategories = ViewBindings.findChildViewById(rootView, id);
      if (linearCategories == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The same pattern as the error include: LoadingBinding.bind runs as soon as the view is
      // found.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.recent_searches;
      View recentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recentSearches == null) {
        break missingId;
      }
      // RecentSearchesBinding.bind can throw its own NullPointerException naming one of its four
      // IDs, or a ClassCastException if the included root is not a ConstraintLayout.
      RecentSearchesBinding binding_recentSearches = RecentSearchesBinding.bind(recentSearches);

      id = R.id.recycler_categories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recycler_navigation;
      RecyclerView recyclerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNavigation == null) {
        break missingId;
      }

      id = R.id.recycler_results;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      id = R.id.recycler_start;
      RecyclerView recyclerStart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStart == null) {
        break missingId;
      }

      id = R.id.recycler_suggestions;
      RecyclerView recyclerSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggestions == null) {
        break missingId;
      }

      id = R.id.search_content;
      SearchView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      SearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.stub_myplus_logged_out;
      ViewStub stubMyplusLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (stubMyplusLoggedOut == null) {
        break missingId;
      }

      id = R.id.stub_myplus_registered;
      ViewStub stubMyplusRegistered = ViewBindings.findChildViewById(rootView, id);
      if (stubMyplusRegistered == null) {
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

      id = R.id.text_try_different_search;
      TextView textTryDifferentSearch = ViewBindings.findChildViewById(rootView, id);
      if (textTryDifferentSearch == null) {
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

      id = R.id.view_categories_top;
      View viewCategoriesTop = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoriesTop == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of another class that has
      // every ID throws ClassCastException here instead.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, appBar, buttonFilter,
          buttonScan, buttonSort, constraintFilter, constraintRoot, constraintScan, dividerFilter,
          binding_error, frameLoadingAction, groupNoProducts, linearAppbarContent,
          linearCategories, linearSearch, binding_loading, binding_recentSearches,
          recyclerCategories, recyclerNavigation, recyclerResults, recyclerStart,
          recyclerSuggestions, searchContent, searchToolbar, statusBarGradient, stubMyplusLoggedOut,
          stubMyplusRegistered, switchDeliveryFilter, textDeliveryFilterTitle, textNoProducts,
          textTryDifferentSearch, toolbar, toolbarDivider, viewCategoriesTop);
    }
    // Reached only through a break. The label and this local share the name missingId without
    // conflict, because Java keeps labels and variables apart. getResourceName returns the
    // package:type/entry form, so the message ends in, for example, id/button_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
