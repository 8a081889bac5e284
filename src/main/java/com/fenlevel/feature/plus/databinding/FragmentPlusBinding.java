/*
 * Binds the fragment_plus layout to typed fields so callers reach its views without repeated
 * lookups. inflate builds the view tree and hands it to bind, which fetches each required view by
 * id in a fixed order and wraps the three included layouts in their own bindings.
 * ItemAccountBinding.bind and ItemLoggedOutBinding.bind run inside that same pass. The first
 * absent view stops the pass with a NullPointerException naming its id, so a returned binding has
 * every field set. The layout root must be a CoordinatorLayout.
 */
package com.fenlevel.feature.plus.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.plus.R;

public final class FragmentPlusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonTestingTools;

  /**
   * Holds the binding built by ErrorBinding.bind rather than the raw included view, so that
   * layout's children are reached through this field.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  /**
   * Built by ItemAccountBinding.bind from the view found at R.id.item_account; that call does its
   * own id checks inside this pass.
   */
  @NonNull
  public final ItemAccountBinding itemAccount;

  @NonNull
  public final ItemLoggedOutBinding itemLoggedOut;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final View statusBarGradient;

  /**
   * Neither stub is inflated here. Once a stub is inflated it leaves the hierarchy, and this field
   * still points at the detached stub.
   */
  @NonNull
  public final ViewStub stubMyplusLoggedOut;

  @NonNull
  public final ViewStub stubMyplusRegistered;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPlusBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier barrier, @NonNull MaterialButton buttonTestingTools,
      @NonNull ErrorBinding error, @NonNull FrameLayout frameLoadingAction,
      @NonNull ItemAccountBinding itemAccount, @NonNull ItemLoggedOutBinding itemLoggedOut,
      @NonNull LinearLayout linearAppbarContent, @NonNull LoadingBinding loading,
      @NonNull RecyclerView recycler, @NonNull NestedScrollView scroll,
      @NonNull View statusBarGradient, @NonNull ViewStub stubMyplusLoggedOut,
      @NonNull ViewStub stubMyplusRegistered, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.buttonTestingTools = buttonTestingTools;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.itemAccount = itemAccount;
    this.itemLoggedOut = itemLoggedOut;
    this.linearAppbarContent = linearAppbarContent;
    this.loading = loading;
    this.recycler = recycler;
    this.scroll = scroll;
    this.statusBarGradient = statusBarGradient;
    this.stubMyplusLoggedOut = stubMyplusLoggedOut;
    this.stubMyplusRegistered = stubMyplusRegistered;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until the tree is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout root itself rather than
    // parent; the root is then added by hand. parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break carries that id out. For example, if
    // app_bar is found but barrier is not, id still holds R.id.barrier and the message names
    // barrier.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches rootView's descendants, not rootView itself, and yields null
      // when no descendant has the id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_testing_tools;
      MaterialButton buttonTestingTools = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestingTools == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Wraps the included view as soon as it is found, so ErrorBinding.bind runs before the later
      // ids are checked.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.item_account;
      View itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }
      // ItemAccountBinding.bind throws its own NullPointerException naming the missing child id,
      // and it needs the included root to be a ConstraintLayout.
      ItemAccountBinding binding_itemAccount = ItemAccountBinding.bind(itemAccount);

      id = R.id.item_logged_out;
      View itemLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (itemLoggedOut == null) {
        break missingId;
      }
      ItemLoggedOutBinding binding_itemLoggedOut = ItemLoggedOutBinding.bind(itemLoggedOut);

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new FragmentPlusBinding((CoordinatorLayout) rootView, appBar, barrier,
          buttonTestingTools, binding_error, frameLoadingAction, binding_itemAccount,
          binding_itemLoggedOut, linearAppbarContent, binding_loading, recycler, scroll,
          statusBarGradient, stubMyplusLoggedOut, stubMyplusRegistered, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If these resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
