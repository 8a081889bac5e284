/*
 * Binds a screen whose root is a CoordinatorLayout to ten typed fields, one of them a nested
 * binding for an included layout. inflate builds the tree and passes its root to bind. bind
 * resolves each id in declaration order and, for the include, hands the found root to
 * StoreDetailBinding.bind. Only when every lookup succeeds does it call the private constructor,
 * so all fields of an instance refer to views under one root.
 */
package com.fenlevel.feature.store.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.store.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonLocal;

  @NonNull
  public final ConstraintLayout constraintButton;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LinearLayout linearLocal;

  @NonNull
  public final View statusBarGradient;

  /**
   * A binding object rather than a View; the included layout's children are reached through its
   * own fields, and its root is not stored separately here.
   */
  @NonNull
  public final StoreDetailBinding storeDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final WebView webView;

  private FragmentDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonLocal,
      @NonNull ConstraintLayout constraintButton, @NonNull LinearLayout linearAppbarContent,
      @NonNull LinearLayout linearLocal, @NonNull View statusBarGradient,
      @NonNull StoreDetailBinding storeDetail, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonLocal = buttonLocal;
    this.constraintButton = constraintButton;
    this.linearAppbarContent = linearAppbarContent;
    this.linearLocal = linearLocal;
    this.statusBarGradient = statusBarGradient;
    this.storeDetail = storeDetail;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the screen's CoordinatorLayout rather than the
    // parent; bind depends on that.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Any failed lookup breaks out with id set to that view's id. Because lookups run in
    // declaration order, the first absent id in that order is the one reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_local;
      MaterialButton buttonLocal = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocal == null) {
        break missingId;
      }

      id = R.id.constraint_button;
      ConstraintLayout constraintButton = ViewBindings.findChildViewById(rootView, id);
      if (constraintButton == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.linear_local;
      LinearLayout linearLocal = ViewBindings.findChildViewById(rootView, id);
      if (linearLocal == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.store_detail;
      // Held as a plain View because only the include's root is needed at this level.
      View storeDetail = ViewBindings.findChildViewById(rootView, id);
      if (storeDetail == null) {
        break missingId;
      }
      // Delegates the include's children to StoreDetailBinding.bind. Anything that bind throws
      // propagates at once, before toolbar, toolbar_divider and web_view are checked.
      StoreDetailBinding binding_storeDetail = StoreDetailBinding.bind(storeDetail);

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

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout throws ClassCastException if the layout root has
      // another type.
      return new FragmentDetailBinding((CoordinatorLayout) rootView, appBar, buttonLocal,
          constraintButton, linearAppbarContent, linearLocal, statusBarGradient,
          binding_storeDetail, toolbar, toolbarDivider, webView);
    }
    // Reached only via break; getResourceName gives the readable name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
