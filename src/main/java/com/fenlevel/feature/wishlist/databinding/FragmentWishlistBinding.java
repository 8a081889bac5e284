/*
 * Binds the wishlist fragment layout, rooted at a CoordinatorLayout, to typed fields. inflate
 * builds the view tree and passes it to bind, which finds each required child by ID and hands them
 * to the private constructor. Two children, the create-wishlist header and the error view, are
 * included layouts. They are exposed as their own binding objects rather than as plain views. A
 * missing child makes bind throw a NullPointerException naming the first absent ID.
 */
package com.fenlevel.feature.wishlist.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.ItemCreateWishlistBinding;
import com.fenlevel.feature.wishlist.R;

public final class FragmentWishlistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding over the included header view; the header's own children are reached through
   * this object.
   */
  @NonNull
  public final ItemCreateWishlistBinding createWishlistHeader;

  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private FragmentWishlistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ItemCreateWishlistBinding createWishlistHeader,
      @NonNull ErrorBinding error, @NonNull FrameLayout frameLoadingAction,
      @NonNull LinearLayout linearAppbarContent, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scroll, @NonNull View statusBarGradient, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.createWishlistHeader = createWishlistHeader;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.linearAppbarContent = linearAppbarContent;
    this.recycler = recycler;
    this.scroll = scroll;
    this.statusBarGradient = statusBarGradient;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so bind gets the layout's root; attaching happens
    // separately below when requested.
    View root = inflater.inflate(R.layout.fragment_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.create_wishlist_header;
      // Found as a plain View because it is only the root of an included layout.
      View createWishlistHeader = ViewBindings.findChildViewById(rootView, id);
      if (createWishlistHeader == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. It can throw its own
      // missing-view exception before the later lookups here run.
      ItemCreateWishlistBinding binding_createWishlistHeader = ItemCreateWishlistBinding.bind(createWishlistHeader);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Same wrapping for the error layout, which can fail in the same way.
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

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      // The root is cast rather than looked up; a root that is not a CoordinatorLayout fails with
      // ClassCastException.
      return new FragmentWishlistBinding((CoordinatorLayout) rootView, appBar,
          binding_createWishlistHeader, binding_error, frameLoadingAction, linearAppbarContent,
          recycler, scroll, statusBarGradient, toolbar, toolbarDivider);
    }
    // Reached only via a break; reports the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
