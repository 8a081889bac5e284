/*
 * Wraps the component_item_local_task layout, holding its root ConstraintLayout, an image, a
 * LinearLayout and two TextViews as final fields so callers can reach them without repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id in a fixed order and builds the object only once all four are found. If any child is
 * missing, bind stops at that id and throws a NullPointerException naming it, so a layout edit
 * that drops or renames one of these ids fails here and not later.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

public final class ComponentItemLocalTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearText;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  private ComponentItemLocalTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout linearText, @NonNull TextView textBody, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.image = image;
    this.linearText = linearText;
    this.textBody = textBody;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemLocalTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemLocalTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the new root, not the parent. The
    // parent, when given, still supplies matching layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.component_item_local_task, parent, false);
    // Passing attachToParent as true with a null parent fails here, because addView is called on
    // the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemLocalTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear_text;
      LinearLayout linearText = ViewBindings.findChildViewById(rootView, id);
      if (linearText == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // for example a view from a different layout.
      return new ComponentItemLocalTaskBinding((ConstraintLayout) rootView, image, linearText,
          textBody, textTitle);
    }
    // Example: if image is found but linear_text is not, id still holds R.id.linear_text, and the
    // message ends with that resource's full name in package:id/linear_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
