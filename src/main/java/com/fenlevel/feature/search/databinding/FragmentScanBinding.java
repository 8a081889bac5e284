/*
 * Gives typed access to the fragment_scan layout, which has a CoordinatorLayout root. Its children
 * are a PreviewView, a ProgressBar, a Toolbar, two MaterialButtons, three ConstraintLayout
 * sections, three TextViews and an included view bound through ScannedItemBinding. inflate builds
 * the layout and passes it to bind. bind looks up twelve children in a fixed order and builds the
 * binding only when all of them are present. The first absent id ends the lookup with a
 * NullPointerException that carries that id's resource name.
 */
package com.fenlevel.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.search.R;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  public final MaterialButton buttonHintDismiss;

  @NonNull
  public final MaterialButton buttonNavigateUp;

  @NonNull
  public final ConstraintLayout constraintHint;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final ConstraintLayout constraintPermissionDenied;

  /**
   * Holds the binding built from the layout_scanned_item view rather than the view itself.
   */
  @NonNull
  public final ScannedItemBinding layoutScannedItem;

  /**
   * PreviewView is the CameraX view that shows a camera preview stream.
   */
  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textPermissionDeniedMessage;

  @NonNull
  public final TextView textPermissionDeniedTitle;

  @NonNull
  public final TextView textScanHint;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentScanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonHintDismiss, @NonNull MaterialButton buttonNavigateUp,
      @NonNull ConstraintLayout constraintHint, @NonNull ConstraintLayout constraintMain,
      @NonNull ConstraintLayout constraintPermissionDenied,
      @NonNull ScannedItemBinding layoutScannedItem, @NonNull PreviewView preview,
      @NonNull ProgressBar progress, @NonNull TextView textPermissionDeniedMessage,
      @NonNull TextView textPermissionDeniedTitle, @NonNull TextView textScanHint,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonHintDismiss = buttonHintDismiss;
    this.buttonNavigateUp = buttonNavigateUp;
    this.constraintHint = constraintHint;
    this.constraintMain = constraintMain;
    this.constraintPermissionDenied = constraintPermissionDenied;
    this.layoutScannedItem = layoutScannedItem;
    this.preview = preview;
    this.progress = progress;
    this.textPermissionDeniedMessage = textPermissionDeniedMessage;
    this.textPermissionDeniedTitle = textPermissionDeniedTitle;
    this.textScanHint = textScanHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, because attachToRoot is false. If attachToParent
    // is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Checks follow field order. For example, if the three ConstraintLayouts are present but
    // layout_scanned_item is not, the exception names layout_scanned_item and preview is never
    // looked up.
    missingId: {
      id = R.id.button_hint_dismiss;
      MaterialButton buttonHintDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonHintDismiss == null) {
        break missingId;
      }

      id = R.id.button_navigate_up;
      MaterialButton buttonNavigateUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigateUp == null) {
        break missingId;
      }

      id = R.id.constraint_hint;
      ConstraintLayout constraintHint = ViewBindings.findChildViewById(rootView, id);
      if (constraintHint == null) {
        break missingId;
      }

      id = R.id.constraint_main;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.constraint_permission_denied;
      ConstraintLayout constraintPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (constraintPermissionDenied == null) {
        break missingId;
      }

      id = R.id.layout_scanned_item;
      View layoutScannedItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutScannedItem == null) {
        break missingId;
      }
      // ScannedItemBinding.bind runs before preview and the later ids are checked. Any exception
      // it throws therefore propagates from here first, even if a later id is also absent.
      ScannedItemBinding binding_layoutScannedItem = ScannedItemBinding.bind(layoutScannedItem);

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_permission_denied_message;
      TextView textPermissionDeniedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionDeniedMessage == null) {
        break missingId;
      }

      id = R.id.text_permission_denied_title;
      TextView textPermissionDeniedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionDeniedTitle == null) {
        break missingId;
      }

      id = R.id.text_scan_hint;
      TextView textScanHint = ViewBindings.findChildViewById(rootView, id);
      if (textScanHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other type throws
      // ClassCastException after all twelve lookups have passed.
      return new FragmentScanBinding((CoordinatorLayout) rootView, buttonHintDismiss,
          buttonNavigateUp, constraintHint, constraintMain, constraintPermissionDenied,
          binding_layoutScannedItem, preview, progress, textPermissionDeniedMessage,
          textPermissionDeniedTitle, textScanHint, toolbar);
    }
    // Reached only by a break, with id still holding the absent view's id. getResourceName expands
    // it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
