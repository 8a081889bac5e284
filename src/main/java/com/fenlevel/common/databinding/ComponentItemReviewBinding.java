/*
 * Wraps the component_item_review layout, whose root is a MaterialCardView. The binding holds
 * thirteen child views: three constraint Barriers, a Space, an image, a RatingBar from the common
 * widget package, and seven TextViews. Both inflate overloads inflate the layout and delegate to
 * bind. bind resolves every child by id in alphabetical field order and constructs the binding
 * only when all thirteen are present. Layout-only helpers such as the Barriers and the Space are
 * required as strictly as the visible views, so removing any of them from the layout makes bind
 * throw a NullPointerException that names the missing id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;
import com.fenlevel.common.R;
import com.fenlevel.common.widget.RatingBar;

public final class ComponentItemReviewBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView rather than ConstraintLayout, so getRoot returns the card itself and
   * bind casts to that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final Barrier barrierReviewer;

  @NonNull
  public final ImageView image;

  /**
   * This is the project's own RatingBar class, not android.widget.RatingBar. A view with this id
   * must be an instance of that class.
   */
  @NonNull
  public final RatingBar rating;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textAuthorDetails;

  @NonNull
  public final TextView textBooksellerReviewFlag;

  @NonNull
  public final TextView textPriceRrp;

  @NonNull
  public final TextView textPriceSelling;

  @NonNull
  public final TextView textReviewDescription;

  @NonNull
  public final TextView textReviewTitle;

  @NonNull
  public final TextView textSubjectTitle;

  private ComponentItemReviewBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierImage,
      @NonNull Barrier barrierReviewer, @NonNull ImageView image, @NonNull RatingBar rating,
      @NonNull Space space, @NonNull TextView textAuthorDetails,
      @NonNull TextView textBooksellerReviewFlag, @NonNull TextView textPriceRrp,
      @NonNull TextView textPriceSelling, @NonNull TextView textReviewDescription,
      @NonNull TextView textReviewTitle, @NonNull TextView textSubjectTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierImage = barrierImage;
    this.barrierReviewer = barrierReviewer;
    this.image = image;
    this.rating = rating;
    this.space = space;
    this.textAuthorDetails = textAuthorDetails;
    this.textBooksellerReviewFlag = textBooksellerReviewFlag;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textReviewDescription = textReviewDescription;
    this.textReviewTitle = textReviewTitle;
    this.textSubjectTitle = textSubjectTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the card as the returned view. The parent, if any,
    // is used only to build layout params.
    View root = inflater.inflate(R.layout.component_item_review, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Each failed lookup breaks out of this block. The return inside it is reached only when all
    // thirteen lookups succeed, and any break leads straight to the throw after the block.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.barrier_reviewer;
      Barrier barrierReviewer = ViewBindings.findChildViewById(rootView, id);
      if (barrierReviewer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rating;
      // The lookup result is cast to the variable's type, so a view with id rating that is not
      // this RatingBar class fails with ClassCastException instead of the missing-view error.
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Space has no drawing of its own, but it is still required. Removing it from the layout
      // breaks binding at this step.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_author_details;
      TextView textAuthorDetails = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorDetails == null) {
        break missingId;
      }

      id = R.id.text_bookseller_review_flag;
      TextView textBooksellerReviewFlag = ViewBindings.findChildViewById(rootView, id);
      if (textBooksellerReviewFlag == null) {
        break missingId;
      }

      id = R.id.text_price_rrp;
      TextView textPriceRrp = ViewBindings.findChildViewById(rootView, id);
      if (textPriceRrp == null) {
        break missingId;
      }

      id = R.id.text_price_selling;
      TextView textPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (textPriceSelling == null) {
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

      id = R.id.text_subject_title;
      TextView textSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubjectTitle == null) {
        break missingId;
      }

      // The root cast needs a MaterialCardView. A different root type throws ClassCastException
      // even when every child was found.
      return new ComponentItemReviewBinding((MaterialCardView) rootView, barrierBottom,
          barrierImage, barrierReviewer, image, rating, space, textAuthorDetails,
          textBooksellerReviewFlag, textPriceRrp, textPriceSelling, textReviewDescription,
          textReviewTitle, textSubjectTitle);
    }
    // Example: if the first five lookups succeed and space is absent, id holds R.id.space and the
    // exception names the space entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
