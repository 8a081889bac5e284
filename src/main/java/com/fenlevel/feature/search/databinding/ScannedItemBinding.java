/*
 * Binds the views of the scanned_item layout, whose root is a MaterialCardView. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks thirteen IDs in field order,
 * stops at the first absent one and reports it by resource name; otherwise it passes all the views
 * to the private constructor. Each public field of a returned instance is therefore non-null and
 * refers into the card that getRoot returns.
 */
package com.fenlevel.feature.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.search.R;

public final class ScannedItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper placed at the edge of the views it references. It draws
   * nothing, but it must still be present under this ID for bind to succeed.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageWishlist;

  @NonNull
  public final LinearLayout linearFlashes;

  /**
   * This is com.fenlevel.common.widget.RatingBar, not android.widget.RatingBar. A view of
   * another class under this ID makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RatingBar rating;

  /**
   * Looked up independently of linearFlashes; bind does not check how the two views are nested.
   */
  @NonNull
  public final HorizontalScrollView scrollFlashes;

  @NonNull
  public final TextView textContributors;

  @NonNull
  public final TextView textFormat;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textPublishedDate;

  @NonNull
  public final TextView textReviewCount;

  @NonNull
  public final TextView textTitle;

  /**
   * There are fourteen arguments, root first, in the order bind finds them; they are copied into
   * fields without checks.
   */
  private ScannedItemBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrierBottom,
      @NonNull ImageButton buttonClose, @NonNull ImageView image, @NonNull ImageView imageWishlist,
      @NonNull LinearLayout linearFlashes, @NonNull RatingBar rating,
      @NonNull HorizontalScrollView scrollFlashes, @NonNull TextView textContributors,
      @NonNull TextView textFormat, @NonNull TextView textHint, @NonNull TextView textPublishedDate,
      @NonNull TextView textReviewCount, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.buttonClose = buttonClose;
    this.image = image;
    this.imageWishlist = imageWishlist;
    this.linearFlashes = linearFlashes;
    this.rating = rating;
    this.scrollFlashes = scrollFlashes;
    this.textContributors = textContributors;
    this.textFormat = textFormat;
    this.textHint = textHint;
    this.textPublishedDate = textPublishedDate;
    this.textReviewCount = textReviewCount;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true with a null parent throws NullPointerException at addView. If bind
   * then fails, the card stays added to the parent.
   */
  @NonNull
  public static ScannedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanned_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A class mismatch surfaces at the typed locals. findChildViewById returns whatever view carries
   * the ID, so assigning it to, for example, the ImageButton local throws ClassCastException if
   * the view is not one.
   */
  @NonNull
  public static ScannedItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    // Example: a card with every ID except text_hint passes the first nine checks and breaks at
    // the tenth. id then equals R.id.text_hint, and the message ends in id/text_hint.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_wishlist;
      ImageView imageWishlist = ViewBindings.findChildViewById(rootView, id);
      if (imageWishlist == null) {
        break missingId;
      }

      id = R.id.linear_flashes;
      LinearLayout linearFlashes = ViewBindings.findChildViewById(rootView, id);
      if (linearFlashes == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.scroll_flashes;
      HorizontalScrollView scrollFlashes = ViewBindings.findChildViewById(rootView, id);
      if (scrollFlashes == null) {
        break missingId;
      }

      id = R.id.text_contributors;
      TextView textContributors = ViewBindings.findChildViewById(rootView, id);
      if (textContributors == null) {
        break missingId;
      }

      id = R.id.text_format;
      TextView textFormat = ViewBindings.findChildViewById(rootView, id);
      if (textFormat == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_published_date;
      TextView textPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (textPublishedDate == null) {
        break missingId;
      }

      id = R.id.text_review_count;
      TextView textReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textReviewCount == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The MaterialCardView cast runs only after all thirteen lookups, so a root of any other
      // class that has every ID throws ClassCastException here.
      return new ScannedItemBinding((MaterialCardView) rootView, barrierBottom, buttonClose, image,
          imageWishlist, linearFlashes, rating, scrollFlashes, textContributors, textFormat,
          textHint, textPublishedDate, textReviewCount, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and throws
    // Resources.NotFoundException if the root's resources have no name for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
