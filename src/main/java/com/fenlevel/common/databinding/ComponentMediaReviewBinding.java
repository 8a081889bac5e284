/*
 * Wraps the component_media_review layout: a root ConstraintLayout with a LinearLayout and a title
 * TextView, exposed as final fields. Both inflate overloads inflate the layout and call bind. bind
 * resolves the two children in order and returns the binding only if both exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

public final class ComponentMediaReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearMediaReview;

  @NonNull
  public final TextView textMediaReviewTitle;

  private ComponentMediaReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearMediaReview, @NonNull TextView textMediaReviewTitle) {
    this.rootView = rootView;
    this.linearMediaReview = linearMediaReview;
    this.textMediaReviewTitle = textMediaReviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMediaReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMediaReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.component_media_review, parent, false);
    // Passing true here requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMediaReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any null lookup breaks out of this block to the throw. The return inside runs only when both
    // children are found.
    missingId: {
      id = R.id.linear_media_review;
      LinearLayout linearMediaReview = ViewBindings.findChildViewById(rootView, id);
      if (linearMediaReview == null) {
        break missingId;
      }

      id = R.id.text_media_review_title;
      TextView textMediaReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMediaReviewTitle == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. A different root type throws
      // ClassCastException.
      return new ComponentMediaReviewBinding((ConstraintLayout) rootView, linearMediaReview,
          textMediaReviewTitle);
    }
    // Example: if linear_media_review is found but text_media_review_title is not, id holds
    // R.id.text_media_review_title and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
