/*
 * Wraps the component_item_media_review layout: a root ConstraintLayout holding a description
 * TextView and a review-author TextView, exposed as final fields. The inflate overloads create the
 * view tree and hand it to bind, and bind is also the entry point for a view inflated elsewhere.
 * bind finds both children by id, in order, before it builds the object. If either is absent, bind
 * throws a NullPointerException that names the first missing id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

public final class ComponentItemMediaReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textReviewAuthor;

  private ComponentItemMediaReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDescription, @NonNull TextView textReviewAuthor) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textReviewAuthor = textReviewAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemMediaReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemMediaReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always this layout's root.
    // Attaching, when requested, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.component_item_media_review, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemMediaReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the exception below.
    // So reaching the code after the block always means one lookup came back null.
    missingId: {
      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_review_author;
      TextView textReviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textReviewAuthor == null) {
        break missingId;
      }

      return new ComponentItemMediaReviewBinding((ConstraintLayout) rootView, textDescription,
          textReviewAuthor);
    }
    // Example: if text_description is found but text_review_author is not, id holds
    // R.id.text_review_author here and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
