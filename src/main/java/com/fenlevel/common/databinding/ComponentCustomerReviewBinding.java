/*
 * Holds typed references to the component_customer_review layout: a title, a container for review
 * rows, and buttons for more reviews and for writing one. inflate creates the tree and passes it
 * to bind, which checks all four views and throws on the first one missing. The fields are final,
 * so a new binding is needed for a new view tree.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The customer review component. Review rows are added to linearCustomerReview at bind time.
 */
public final class ComponentCustomerReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonMoreReviews;

  @NonNull
  public final MaterialButton buttonWriteReview;

  @NonNull
  public final LinearLayout linearCustomerReview;

  @NonNull
  public final TextView textTitle;

  private ComponentCustomerReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonMoreReviews, @NonNull MaterialButton buttonWriteReview,
      @NonNull LinearLayout linearCustomerReview, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonMoreReviews = buttonMoreReviews;
    this.buttonWriteReview = buttonWriteReview;
    this.linearCustomerReview = linearCustomerReview;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCustomerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCustomerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the root's LayoutParams against parent but returns it detached unless
    // attachToParent is set, and setting it with a null parent throws.
    View root = inflater.inflate(R.layout.component_customer_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCustomerReviewBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried from button_more_reviews to text_title, with id holding the current one.
    // If button_write_review and text_title are both missing, the exception names
    // button_write_review only.
    missingId: {
      id = R.id.button_more_reviews;
      MaterialButton buttonMoreReviews = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreReviews == null) {
        break missingId;
      }

      id = R.id.button_write_review;
      MaterialButton buttonWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (buttonWriteReview == null) {
        break missingId;
      }

      id = R.id.linear_customer_review;
      // The container is typed as LinearLayout, so the layout must declare this id on a
      // LinearLayout or a subclass of it, or the assignment throws ClassCastException.
      LinearLayout linearCustomerReview = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerReview == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ComponentCustomerReviewBinding((ConstraintLayout) rootView, buttonMoreReviews,
          buttonWriteReview, linearCustomerReview, textTitle);
    }
    // getResourceName gives the package-qualified name of the id that failed, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
