/*
 * Holds typed references to the views of the fragment_hybrid_basket layout. Each of the four
 * included layouts (empty, error, loading and total) gets a binding of its own instead of a view.
 * bind looks each id up in turn and builds the holder only when every view is found, so every
 * field is set whenever a holder exists. Binding this layout also binds the four included ones, so
 * their binds run within this one.
 */
package com.fenlevel.feature.hybridbasket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.hybridbasket.R;

/**
 * The hybrid basket screen: app bar, basket list, total bar, empty state, error and loading layouts.
 */
public final class FragmentHybridBasketBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound on the view found under R.id.empty, which is the root of the included empty layout.
   */
  @NonNull
  public final EmptyHybridBasketBinding empty;

  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TotalHybridBasketBinding total;

  /**
   * Private, so bind is the only way to get a holder.
   */
  private FragmentHybridBasketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmptyHybridBasketBinding empty,
      @NonNull ErrorBinding error, @NonNull FrameLayout frameLoadingAction,
      @NonNull LinearLayout linearAppbarContent, @NonNull LoadingBinding loading,
      @NonNull RecyclerView recycler, @NonNull View statusBarGradient, @NonNull Toolbar toolbar,
      @NonNull TotalHybridBasketBinding total) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.empty = empty;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.linearAppbarContent = linearAppbarContent;
    this.loading = loading;
    this.recycler = recycler;
    this.statusBarGradient = statusBarGradient;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHybridBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHybridBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout's root, not the parent, reaches bind; the parent, if
    // there is one, still gives it layout params.
    View root = inflater.inflate(R.layout.fragment_hybrid_basket, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHybridBasketBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block jumps to the throw below, with id set to the view that was not
    // found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The included layout is bound right away, so a view that is absent inside it throws from
      // EmptyHybridBasketBinding.bind, with that layout's id, before the lookups below run.
      EmptyHybridBasketBinding binding_empty = EmptyHybridBasketBinding.bind(empty);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Handed to ErrorBinding.bind here, before the remaining lookups run.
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

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      id = R.id.total;
      View total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }
      TotalHybridBasketBinding binding_total = TotalHybridBasketBinding.bind(total);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentHybridBasketBinding((CoordinatorLayout) rootView, appBar, binding_empty,
          binding_error, frameLoadingAction, linearAppbarContent, binding_loading, recycler,
          statusBarGradient, toolbar, binding_total);
    }
    // Reaching this line means one lookup gave null; the message names that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
