/*
 * Gives typed access to the views of the fragment_page layout: the toolbar, the recycler, a frame
 * for a loading action, and nested error and loading bindings. Both inflate overloads go through
 * bind, which checks each required child by ID in turn and only then constructs the instance, so a
 * returned binding has no null fields.
 */
package com.fenlevel.feature.browse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.feature.browse.R;

public final class FragmentPageBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ErrorBinding error;

  public final FrameLayout frameLoadingAction;

  public final LoadingBinding loading;

  public final RecyclerView recycler;

  public final Toolbar toolbar;

  /**
   * Called only from bind, once all five lookups have succeeded.
   */
  private FragmentPageBinding(CoordinatorLayout rootView, ErrorBinding error,
      FrameLayout frameLoadingAction, LoadingBinding loading,
      RecyclerView recycler, Toolbar toolbar) {
    this.rootView = rootView;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.loading = loading;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; the root is inflated against the parent
   * for its layout params and added afterwards.
   */
  public static FragmentPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order error, frame_loading_action, loading, recycler, toolbar, and the
   * first absent one ends the search.
   */
  public static FragmentPageBinding bind(View rootView) {
    int id;
    // Breaking out of this block leaves id set to the ID that failed, which the code after it
    // turns into the exception message.
    missingId: {
      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Like the error section, the loading section is wrapped in its own binding built from the
      // included view.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast requires the top view of fragment_page to be a CoordinatorLayout.
      return new FragmentPageBinding((CoordinatorLayout) rootView, binding_error,
          frameLoadingAction, binding_loading, recycler, toolbar);
    }
    // Reached only through a break; getResourceName resolves the failed ID to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
