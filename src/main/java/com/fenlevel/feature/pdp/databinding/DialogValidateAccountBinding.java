/*
 * Gives typed access to the views of the dialog_validate_account layout: an OK button, two images,
 * a title and two paragraph texts under a FrameLayout root. Both inflate overloads end in bind,
 * which finds each required child by ID and either builds the binding or throws, naming the first
 * ID it could not find. The binding holds only final references into one inflated tree, so it
 * stays valid only as long as that tree does.
 */
package com.fenlevel.feature.pdp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.pdp.R;

public final class DialogValidateAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView textPara1;

  @NonNull
  public final TextView textPara2;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogValidateAccountBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonOk, @NonNull ImageView image, @NonNull ImageView imageClose,
      @NonNull TextView textPara1, @NonNull TextView textPara2, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.image = image;
    this.imageClose = imageClose;
    this.textPara1 = textPara1;
    this.textPara2 = textPara2;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the view is added below only when asked. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_validate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidateAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button_ok;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.text_para_1;
      TextView textPara1 = ViewBindings.findChildViewById(rootView, id);
      if (textPara1 == null) {
        break missingId;
      }

      id = R.id.text_para_2;
      TextView textPara2 = ViewBindings.findChildViewById(rootView, id);
      if (textPara2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogValidateAccountBinding((FrameLayout) rootView, buttonOk, image, imageClose,
          textPara1, textPara2, textTitle);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null. For
    // example, if image_close is absent but button_ok and image are present, the message names the
    // image_close resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
