/*
 * Gives the filter screen's view tree, a CoordinatorLayout root, typed access to its app bar,
 * toolbar, scrolling content areas and view-items button. Callers either inflate fragment_filter
 * through one of the inflate methods, which always end in bind, or call bind on a root they
 * already have. bind resolves the eleven child views one at a time in a fixed order and builds the
 * object only when all of them exist. The first missing one ends the process with an exception
 * naming its resource.
 */
package com.fenlevel.feature.plp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.plp.R;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonViewItems;

  @NonNull
  public final FrameLayout frameButtonView;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearContentStock;

  @NonNull
  public final LinearLayout linearFilterContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  private FragmentFilterBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonViewItems, @NonNull FrameLayout frameButtonView,
      @NonNull LinearLayout linearAppbarContent, @NonNull LinearLayout linearContent,
      @NonNull LinearLayout linearContentStock, @NonNull LinearLayout linearFilterContent,
      @NonNull NestedScrollView scrollView, @NonNull View statusBarGradient,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonViewItems = buttonViewItems;
    this.frameButtonView = frameButtonView;
    this.linearAppbarContent = linearAppbarContent;
    this.linearContent = linearContent;
    this.linearContentStock = linearContentStock;
    this.linearFilterContent = linearFilterContent;
    this.scrollView = scrollView;
    this.statusBarGradient = statusBarGradient;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's root. The lookups search beneath it, and the cast to
   * CoordinatorLayout at the end throws ClassCastException for any other root type, even after
   * every child was found.
   */
  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups below decides which ID is reported when several views are missing.
    // The first one checked wins, so a tree lacking both app_bar and toolbar reports app_bar.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_view_items;
      MaterialButton buttonViewItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewItems == null) {
        break missingId;
      }

      id = R.id.frame_button_view;
      FrameLayout frameButtonView = ViewBindings.findChildViewById(rootView, id);
      if (frameButtonView == null) {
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

      id = R.id.linear_content_stock;
      LinearLayout linearContentStock = ViewBindings.findChildViewById(rootView, id);
      if (linearContentStock == null) {
        break missingId;
      }

      id = R.id.linear_filter_content;
      LinearLayout linearFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (linearFilterContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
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

      return new FragmentFilterBinding((CoordinatorLayout) rootView, appBar, buttonViewItems,
          frameButtonView, linearAppbarContent, linearContent, linearContentStock,
          linearFilterContent, scrollView, statusBarGradient, toolbar, toolbarDivider);
    }
    // getResourceName turns the integer ID into a readable name such as package:id/scroll_view, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
   * params from, and the result stays unattached.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // attachToParent true needs a non-null parent, since the parent is used directly here; with a
    // null parent the call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
