/*
 * Holds typed references to the views of the fragment_pdp layout, so callers reach the app bar,
 * toolbar, recycler and the included error and loading layouts without repeated id lookups. Both
 * inflate overloads end in bind, and bind can also be called directly on a root that was already
 * inflated. bind resolves each required id in alphabetical order of id name and builds an instance
 * only when every one is found. Otherwise it throws an exception that names the first id it could
 * not find. All fields are final, so an instance keeps the views it was built with.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.pdp.R;

public final class FragmentPdpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it receives to CoordinatorLayout
   * only after every lookup succeeds.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  /**
   * Binding of the included error layout rather than a raw View, built by calling
   * ErrorBinding.bind on the include's root inside this class's bind.
   */
  public final ErrorBinding error;

  public final FrameLayout frameLoadingAction;

  public final LinearLayout linearAppbarContent;

  public final LoadingBinding loading;

  public final RecyclerView recycler;

  public final View statusBarGradient;

  public final Toolbar toolbar;

  public final View toolbarDivider;

  private FragmentPdpBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ErrorBinding error, FrameLayout frameLoadingAction,
      LinearLayout linearAppbarContent, LoadingBinding loading,
      RecyclerView recycler, View statusBarGradient, Toolbar toolbar,
      View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.linearAppbarContent = linearAppbarContent;
    this.loading = loading;
    this.recycler = recycler;
    this.statusBarGradient = statusBarGradient;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentPdpBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  public static FragmentPdpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params; attaching is then done by
    // hand. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPdpBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view. For example, if app_bar is found but error is absent, id is R.id.error when control
    // reaches the throw.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The include's root is null-checked before its own bind runs, so the inner views of the
      // error layout are checked only after the include itself is found.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new FragmentPdpBinding((CoordinatorLayout) rootView, appBar, binding_error,
          frameLoadingAction, linearAppbarContent, binding_loading, recycler, statusBarGradient,
          toolbar, toolbarDivider);
    }
    // getResourceName turns the int id into a "package:id/name" string, so the message reads like
    // ":id/toolbar" instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
