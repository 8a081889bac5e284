/*
 * Binds the component_synopsis layout: a ConstraintLayout root with a MaterialButton and a
 * TextView, both of which must be present. inflate builds the view tree and hands it to bind. bind
 * can also wrap a tree that was inflated by other means, as long as that tree holds both ids.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The synopsis component: the text and its "continue reading" link.
 */
public final class ComponentSynopsisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinueReading;

  @NonNull
  public final TextView textDescription;

  private ComponentSynopsisBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinueReading, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.buttonContinueReading = buttonContinueReading;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSynopsisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSynopsisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, so the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.component_synopsis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSynopsisBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up first and the description second. A break skips the constructor and
    // falls through to the error, with id still set to the lookup that failed.
    missingId: {
      id = R.id.button_continue_reading;
      MaterialButton buttonContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueReading == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a NullPointerException.
      return new ComponentSynopsisBinding((ConstraintLayout) rootView, buttonContinueReading,
          textDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
