/*
 * Binds the plp_item_load layout to typed fields for its five children: a retry button, an error
 * Group, an image, a progress bar and a message text. Callers use inflate, which inflates and then
 * calls bind, or call bind on an existing root. bind resolves the children in a fixed order and
 * throws, naming the first missing id, rather than building a partial binding.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.plp.R;

public final class PlpItemLoadBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton buttonRetry;

  /**
   * Changing this Group's visibility sets the visibility of every view it references at once.
   */
  public final Group groupError;

  public final ImageView image;

  public final ProgressBar progress;

  public final TextView textMessage;

  private PlpItemLoadBinding(ConstraintLayout rootView, MaterialButton buttonRetry,
      Group groupError, ImageView image, ProgressBar progress,
      TextView textMessage) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.groupError = groupError;
    this.image = image;
    this.progress = progress;
    this.textMessage = textMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlpItemLoadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlpItemLoadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching, so root is the layout itself; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.plp_item_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is button_retry, group_error, image, progress, text_message; the first null ends
   * the block, so later ids are never checked.
   */
  public static PlpItemLoadBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_retry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.group_error;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PlpItemLoadBinding((ConstraintLayout) rootView, buttonRetry, groupError, image,
          progress, textMessage);
    }
    // Turns the numeric id left over from the failed lookup into its package:type/entry name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
