/*
 * Binds the fragment_wishlist_management layout: five action buttons, a loading FrameLayout and a
 * Toolbar, all under a CoordinatorLayout root. bind looks up the seven children in a fixed order
 * and fails on the first absent one with a NullPointerException naming its id. The snackbar parent
 * is not looked up; it is the root itself, so the binding exposes the same object through both
 * getRoot and coordinatorSnackbarParent. Callers toggle frameLoadingAction and wire the buttons
 * through the public fields.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The wishlist management screen: its action buttons, toolbar and loading overlay. The root doubles as the snackbar parent.
 */
public final class FragmentWishlistManagementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonEmpty;

  @NonNull
  public final MaterialButton buttonMakeDefault;

  @NonNull
  public final MaterialButton buttonRename;

  @NonNull
  public final MaterialButton buttonShare;

  /**
   * This is the same object as rootView. bind assigns it from the root cast rather than from a
   * child lookup, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final CoordinatorLayout coordinatorSnackbarParent;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final Toolbar toolbar;

  private FragmentWishlistManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonDelete, @NonNull MaterialButton buttonEmpty,
      @NonNull MaterialButton buttonMakeDefault, @NonNull MaterialButton buttonRename,
      @NonNull MaterialButton buttonShare, @NonNull CoordinatorLayout coordinatorSnackbarParent,
      @NonNull FrameLayout frameLoadingAction, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonEmpty = buttonEmpty;
    this.buttonMakeDefault = buttonMakeDefault;
    this.buttonRename = buttonRename;
    this.buttonShare = buttonShare;
    this.coordinatorSnackbarParent = coordinatorSnackbarParent;
    this.frameLoadingAction = frameLoadingAction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind always receives the inflated root, which is the
    // object that becomes the snackbar parent.
    View root = inflater.inflate(R.layout.fragment_wishlist_management, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistManagementBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in this order: delete, empty, make default, rename, share, loading
    // frame, toolbar. Only the first missing id is reported; later ones are not checked.
    missingId: {
      id = R.id.button_delete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_empty;
      MaterialButton buttonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmpty == null) {
        break missingId;
      }

      id = R.id.button_make_default;
      MaterialButton buttonMakeDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonMakeDefault == null) {
        break missingId;
      }

      id = R.id.button_rename;
      MaterialButton buttonRename = ViewBindings.findChildViewById(rootView, id);
      if (buttonRename == null) {
        break missingId;
      }

      id = R.id.button_share;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root itself cannot be found by its
      // id. It is taken by casting instead, and this step can never break to the error path.
      CoordinatorLayout coordinatorSnackbarParent = (CoordinatorLayout) rootView;

      // The root is cast twice to the same object. If the layout root is not a CoordinatorLayout,
      // the earlier cast throws ClassCastException before this line.
      return new FragmentWishlistManagementBinding((CoordinatorLayout) rootView, buttonDelete,
          buttonEmpty, buttonMakeDefault, buttonRename, buttonShare, coordinatorSnackbarParent,
          frameLoadingAction, toolbar);
    }
    // Reached only through a break, so id names the first of the seven lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
