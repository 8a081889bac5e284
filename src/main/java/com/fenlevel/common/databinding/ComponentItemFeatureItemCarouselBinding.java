/*
 * Binds one feature carousel card, which shows a book's image, title, author, description, rating,
 * two prices and a call-to-action button. inflate loads the card layout, attaches it to the parent
 * only on request, and passes the root to bind. bind checks the eight children one by one in a
 * fixed order and constructs the binding only when each is present. Every public field is
 * therefore non-null for the binding's lifetime.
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

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;
import com.fenlevel.common.widget.RatingBar;

/**
 * One item card of the feature item carousel.
 */
public final class ComponentItemFeatureItemCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton, so the layout must use that class or a subclass under R.id.button_cta;
   * another type fails when bind assigns it.
   */
  @NonNull
  public final MaterialButton buttonCta;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textBookTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textPriceRrp;

  @NonNull
  public final TextView textPriceSelling;

  private ComponentItemFeatureItemCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCta, @NonNull ImageView image, @NonNull RatingBar rating,
      @NonNull TextView textAuthor, @NonNull TextView textBookTitle,
      @NonNull TextView textDescription, @NonNull TextView textPriceRrp,
      @NonNull TextView textPriceSelling) {
    this.rootView = rootView;
    this.buttonCta = buttonCta;
    this.image = image;
    this.rating = rating;
    this.textAuthor = textAuthor;
    this.textBookTitle = textBookTitle;
    this.textDescription = textDescription;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must attach the returned root itself.
   */
  @NonNull
  public static ComponentItemFeatureItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemFeatureItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_feature_item_carousel, parent, false);
    // addView runs on parent directly, so passing true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemFeatureItemCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a single throw statement serve all eight lookups; each break jumps
    // past the return to it.
    missingId: {
      id = R.id.button_cta;
      MaterialButton buttonCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCta == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_book_title;
      TextView textBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBookTitle == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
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

      // The root cast happens only after every child lookup succeeds, so a root of the wrong type
      // yields a ClassCastException rather than the missing-view message.
      return new ComponentItemFeatureItemCarouselBinding((ConstraintLayout) rootView, buttonCta,
          image, rating, textAuthor, textBookTitle, textDescription, textPriceRrp,
          textPriceSelling);
    }
    // For a card lacking both rating and text_author, this reports rating alone, since the search
    // stops at the first gap in order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
