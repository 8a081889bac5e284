/*
 * Wraps the inflated component_fenlevel_says layout and exposes its logo image and description
 * text as typed fields. inflate builds the view tree and hands its root to bind, which can also be
 * called on a tree that already exists; bind resolves both children by ID before it calls the
 * private constructor.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

/**
 * Holds the views of component_fenlevel_says. Every field is set only after all required
 * lookups succeed, so none is null.
 */
public final class ComponentFenlevelSaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textDescription;

  private ComponentFenlevelSaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLogo, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFenlevelSaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFenlevelSaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, not the parent; parent
    // only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.component_fenlevel_says, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFenlevelSaysBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the first view not found; a missing
    // text_description, for example, gives a message ending in package:id/text_description.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ComponentFenlevelSaysBinding((ConstraintLayout) rootView, imageLogo,
          textDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
