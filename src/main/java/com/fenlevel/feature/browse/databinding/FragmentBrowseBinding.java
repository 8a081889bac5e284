/*
 * Holds typed references to the views of the fragment_browse layout, so callers reach the app bar,
 * toolbar, recycler and the nested error and loading sections without repeated lookups. Either
 * inflate overload creates the layout and hands its root to bind, which looks up every required
 * child by ID and builds the instance through the private constructor. bind can also be called
 * directly on a view that was inflated elsewhere. Fields are final and set once, so a binding
 * always reflects the view tree it was built from.
 */
package com.fenlevel.feature.browse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.browse.R;

public final class FragmentBrowseBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type means bind's cast decides what kind of root
   * the layout must have.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ErrorBinding error;

  public final LinearLayout linearAppbarContent;

  public final LoadingBinding loading;

  public final RecyclerView recycler;

  public final View statusBarGradient;

  public final Toolbar toolbar;

  public final View toolbarDivider;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentBrowseBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ErrorBinding error, LinearLayout linearAppbarContent,
      LoadingBinding loading, RecyclerView recycler,
      View statusBarGradient, Toolbar toolbar, View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.error = error;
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

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FragmentBrowseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added to it by hand.
   */
  public static FragmentBrowseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params suited to that parent,
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child that is absent, and a
   * ClassCastException if rootView or a found child is not the expected widget type.
   */
  public static FragmentBrowseBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so the message below names that view; reaching the return means every view was found.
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
      // The error include is found as a plain view and then wrapped in its own binding, so its
      // inner views are reached through this field.
      ErrorBinding binding_error = ErrorBinding.bind(error);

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

      // rootView itself is cast to CoordinatorLayout, so bind must be given the layout's root, not
      // one of its children.
      return new FragmentBrowseBinding((CoordinatorLayout) rootView, appBar, binding_error,
          linearAppbarContent, binding_loading, recycler, statusBarGradient, toolbar,
          toolbarDivider);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, so a
    // missing toolbar is reported by its resource name rather than by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
