/*
 * Binds the component_title_strip layout: an overlay view, an image and two texts under a
 * ConstraintLayout root. inflate and bind follow the same path as the other bindings: inflate
 * without attaching, attach if asked, then look up each child once. All four children are
 * required, so an image that is optional on screen must still exist in the layout.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.common.R;

/**
 * The title strip component: hero text and entry over an optional image and overlay.
 */
public final class ComponentTitleStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View. No subclass cast is made, so any view type with this id binds here, and
   * callers get only View methods on it.
   */
  @NonNull
  public final View gradientOverlayView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textEntry;

  @NonNull
  public final TextView textTitle;

  private ComponentTitleStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gradientOverlayView, @NonNull ImageView image, @NonNull TextView textEntry,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.gradientOverlayView = gradientOverlayView;
    this.image = image;
    this.textEntry = textEntry;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTitleStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching is done in the next step
    // so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.component_title_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTitleStripBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: gradient_overlay_view, image, text_entry, text_title. The first
    // missing one ends the block and is named in the exception.
    missingId: {
      id = R.id.gradient_overlay_view;
      View gradientOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlayView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_entry;
      TextView textEntry = ViewBindings.findChildViewById(rootView, id);
      if (textEntry == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ComponentTitleStripBinding((ConstraintLayout) rootView, gradientOverlayView, image,
          textEntry, textTitle);
    }
    // Only a break leads here, so id always refers to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
