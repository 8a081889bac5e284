/*
 * Wraps the inflated fragment_iam_card layout and exposes a Barrier, primary and secondary
 * buttons, an image, a title and a body text as typed fields. inflate builds the tree and hands it
 * to bind, which can also bind a tree inflated elsewhere. bind looks up the six children in a
 * fixed order and constructs the binding only after every one is found.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class FragmentIamCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  /**
   * Private so that bind makes the only constructor call, with all six views checked.
   */
  private FragmentIamCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton buttonPrimary, @NonNull MaterialButton buttonSecondary,
      @NonNull ImageView image, @NonNull TextView textBody, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.image = image;
    this.textBody = textBody;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; parent, if
    // given, only shapes layout params until the explicit addView.
    View root = inflater.inflate(R.layout.fragment_iam_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is a ConstraintLayout helper, but it is still a required child here; a layout
      // without it throws before the buttons are checked.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // button_primary and button_secondary are distinct IDs, so both buttons must exist.
      id = R.id.button_primary;
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws ClassCastException.
      return new FragmentIamCardBinding((ConstraintLayout) rootView, barrier, buttonPrimary,
          buttonSecondary, image, textBody, textTitle);
    }
    // id still holds the ID that failed, so a missing button_secondary yields a message ending in
    // package:id/button_secondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
