/*
 * Binds the sort options screen to typed fields so callers reach its views without repeated
 * lookups. The screen is a CoordinatorLayout root holding an app bar, a toolbar, a constraint
 * container and linear content. Callers either use inflate, which inflates the layout, optionally
 * adds it to a parent and then hands the root to bind, or call bind on a root they already hold.
 * bind looks up each required child by id in a fixed order. It throws a NullPointerException
 * naming the first missing id, so a returned binding never has a null field.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlevel.feature.plp.R;

public final class FragmentSortOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * This is the same object as rootView, because bind takes it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSortOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintContainer,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull LinearLayout linearContent,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintContainer = constraintContainer;
    this.coordinatorContainer = coordinatorContainer;
    this.linearContent = linearContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the layout are ignored and the view
    // stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps attachment
    // separate so it happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_sort_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing the result. A null result breaks out of this
    // block with id still naming the view that failed, and the throw below reports it. Only the
    // first missing view is ever reported; later ones are not searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches beneath the root, not the root itself, so the root
      // is taken by cast. A root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.linear_content;
      LinearLayout linearContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSortOptionsBinding((CoordinatorLayout) rootView, appBarLayout,
          constraintContainer, coordinatorContainer, linearContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
