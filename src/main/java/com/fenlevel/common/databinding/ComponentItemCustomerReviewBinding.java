/*
 * Binds one review row: the reviewer image, a RatingBar and six text views are found once and kept
 * as public final fields. inflate parses the layout without attaching it, optionally adds it to
 * the parent, then calls bind; bind can also be called on a root that was inflated elsewhere. The
 * lookups run in a fixed order and stop at the first missing view, whose resource name becomes the
 * exception message.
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
import com.fenlevel.common.widget.RatingBar;

/**
 * One review row of the customer review component.
 */
public final class ComponentItemCustomerReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageReviewer;

  /**
   * Typed as the project's own RatingBar widget, so the view under R.id.rating must be of that
   * class for the assignment in bind to hold.
   */
  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView textFormat;

  @NonNull
  public final TextView textFreeOfCharge;

  @NonNull
  public final TextView textReviewDescription;

  @NonNull
  public final TextView textReviewTitle;

  @NonNull
  public final TextView textReviewer;

  @NonNull
  public final TextView textVerifiedPurchase;

  private ComponentItemCustomerReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageReviewer, @NonNull RatingBar rating, @NonNull TextView textFormat,
      @NonNull TextView textFreeOfCharge, @NonNull TextView textReviewDescription,
      @NonNull TextView textReviewTitle, @NonNull TextView textReviewer,
      @NonNull TextView textVerifiedPurchase) {
    this.rootView = rootView;
    this.imageReviewer = imageReviewer;
    this.rating = rating;
    this.textFormat = textFormat;
    this.textFreeOfCharge = textFreeOfCharge;
    this.textReviewDescription = textReviewDescription;
    this.textReviewTitle = textReviewTitle;
    this.textReviewer = textReviewer;
    this.textVerifiedPurchase = textVerifiedPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemCustomerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without a parent to derive layout params from; the caller adds
    // it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemCustomerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_customer_review, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemCustomerReviewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out to the throw below, and only the return
    // inside the block avoids it.
    missingId: {
      id = R.id.image_reviewer;
      ImageView imageReviewer = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewer == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.text_format;
      TextView textFormat = ViewBindings.findChildViewById(rootView, id);
      if (textFormat == null) {
        break missingId;
      }

      id = R.id.text_free_of_charge;
      TextView textFreeOfCharge = ViewBindings.findChildViewById(rootView, id);
      if (textFreeOfCharge == null) {
        break missingId;
      }

      id = R.id.text_review_description;
      TextView textReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textReviewDescription == null) {
        break missingId;
      }

      id = R.id.text_review_title;
      TextView textReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReviewTitle == null) {
        break missingId;
      }

      id = R.id.text_reviewer;
      TextView textReviewer = ViewBindings.findChildViewById(rootView, id);
      if (textReviewer == null) {
        break missingId;
      }

      id = R.id.text_verified_purchase;
      TextView textVerifiedPurchase = ViewBindings.findChildViewById(rootView, id);
      if (textVerifiedPurchase == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ComponentItemCustomerReviewBinding((ConstraintLayout) rootView, imageReviewer,
          rating, textFormat, textFreeOfCharge, textReviewDescription, textReviewTitle,
          textReviewer, textVerifiedPurchase);
    }
    // getResourceName turns the int ID into its package:id/name form. For example, if both rating
    // and text_format are absent, only rating is reported, because the block exited at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
