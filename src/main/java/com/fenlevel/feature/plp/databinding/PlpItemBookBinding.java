/*
 * Binds the plp_item_book layout to typed public fields, so callers reach each of its 27 child
 * views without doing their own id lookups. An instance comes either from inflate, which inflates
 * the layout and hands its root to bind, or from bind on a view that was already inflated. bind
 * resolves every child in a fixed order and passes them all to the private constructor, which
 * stores them once in final fields. A root that is not a ConstraintLayout, or a missing id, makes
 * bind throw instead of returning a partly filled binding.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.util.NonScrollableLinksTextView;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.plp.R;

/**
 * Instances are only created by bind through the private constructor, so every public field is
 * non-null once a binding exists.
 */
public final class PlpItemBookBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the root cannot be swapped after binding.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is positioned from the views it references, so it is bound like any
   * other child but is not drawn itself.
   */
  public final Barrier barrierBottom;

  public final MaterialButton buttonAddToBasket;

  public final MaterialButton buttonCollect;

  public final MaterialButton buttonFindOutMore;

  public final MaterialButton buttonLoyaltyAddToBasket;

  /**
   * Each Group shows or hides all the views it references together, so changing the Group's
   * visibility overrides the visibility set on those views one by one.
   */
  public final Group groupOnlineAvailability;

  public final Group groupShopAvailability;

  public final ImageView image;

  public final ImageView imageCtaButtonIcon;

  public final ImageView imageRemove;

  public final ImageView imageStockOnline;

  public final ImageView imageStockShop;

  public final ImageView imageWishlist;

  public final LinearLayout linearActions;

  public final LinearLayout linearButtonsContainer;

  public final LinearLayout linearFlashes;

  public final RatingBar rating;

  public final HorizontalScrollView scrollFlashes;

  /**
   * Typed as the project's own NonScrollableLinksTextView rather than TextView, so callers can use
   * that subclass's members without a cast.
   */
  public final NonScrollableLinksTextView textContributors;

  public final TextView textFormat;

  public final TextView textOnlineAvailability;

  public final TextView textPriceRrp;

  public final TextView textPriceSelling;

  public final TextView textPublishedDate;

  public final TextView textReviewCount;

  public final TextView textShopAvailability;

  public final TextView textTitle;

  /**
   * Only reached from bind after all 27 lookups have succeeded, so none of the arguments is null;
   * the argument order must match the call in bind exactly.
   */
  private PlpItemBookBinding(ConstraintLayout rootView, Barrier barrierBottom,
      MaterialButton buttonAddToBasket, MaterialButton buttonCollect,
      MaterialButton buttonFindOutMore, MaterialButton buttonLoyaltyAddToBasket,
      Group groupOnlineAvailability, Group groupShopAvailability,
      ImageView image, ImageView imageCtaButtonIcon, ImageView imageRemove,
      ImageView imageStockOnline, ImageView imageStockShop,
      ImageView imageWishlist, LinearLayout linearActions,
      LinearLayout linearButtonsContainer, LinearLayout linearFlashes,
      RatingBar rating, HorizontalScrollView scrollFlashes,
      NonScrollableLinksTextView textContributors, TextView textFormat,
      TextView textOnlineAvailability, TextView textPriceRrp,
      TextView textPriceSelling, TextView textPublishedDate,
      TextView textReviewCount, TextView textShopAvailability,
      TextView textTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.buttonAddToBasket = buttonAddToBasket;
    this.buttonCollect = buttonCollect;
    this.buttonFindOutMore = buttonFindOutMore;
    this.buttonLoyaltyAddToBasket = buttonLoyaltyAddToBasket;
    this.groupOnlineAvailability = groupOnlineAvailability;
    this.groupShopAvailability = groupShopAvailability;
    this.image = image;
    this.imageCtaButtonIcon = imageCtaButtonIcon;
    this.imageRemove = imageRemove;
    this.imageStockOnline = imageStockOnline;
    this.imageStockShop = imageStockShop;
    this.imageWishlist = imageWishlist;
    this.linearActions = linearActions;
    this.linearButtonsContainer = linearButtonsContainer;
    this.linearFlashes = linearFlashes;
    this.rating = rating;
    this.scrollFlashes = scrollFlashes;
    this.textContributors = textContributors;
    this.textFormat = textFormat;
    this.textOnlineAvailability = textOnlineAvailability;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textPublishedDate = textPublishedDate;
    this.textReviewCount = textReviewCount;
    this.textShopAvailability = textShopAvailability;
    this.textTitle = textTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which is safe because bind casts the
   * root to that type before constructing.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view: with a null parent the inflater cannot build layout
   * params from a parent, so the root's own layout_width and layout_height are not applied until
   * it is added somewhere.
   */
  public static PlpItemBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because parent.addView is
   * called on it directly.
   */
  public static PlpItemBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater builds layout params from the parent,
    // but leaves attaching to the explicit step below; the return value is then always the layout
    // root, never the parent.
    View root = inflater.inflate(R.layout.plp_item_book, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the inflated layout,
    // which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated plp_item_book root, for example a recycled item view, and fails
   * fast with the first missing id instead of leaving later lookups to hit null.
   */
  public static PlpItemBookBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is left in one of two ways: the return at its end when every view was
    // found, or a break on the first null lookup, which skips to the throw below.
    missingId: {
      // The id is assigned before each lookup so that, on a break, it still holds the id that
      // failed.
      id = R.id.barrier_bottom;
      // findChildViewById is generic, so the result type is taken from this variable; a view with
      // this id but a different class fails with a ClassCastException here instead of returning
      // null.
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.button_add_to_basket;
      MaterialButton buttonAddToBasket = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBasket == null) {
        break missingId;
      }

      id = R.id.button_collect;
      MaterialButton buttonCollect = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollect == null) {
        break missingId;
      }

      id = R.id.button_find_out_more;
      MaterialButton buttonFindOutMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonFindOutMore == null) {
        break missingId;
      }

      id = R.id.button_loyalty_add_to_basket;
      MaterialButton buttonLoyaltyAddToBasket = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoyaltyAddToBasket == null) {
        break missingId;
      }

      id = R.id.group_online_availability;
      Group groupOnlineAvailability = ViewBindings.findChildViewById(rootView, id);
      if (groupOnlineAvailability == null) {
        break missingId;
      }

      id = R.id.group_shop_availability;
      Group groupShopAvailability = ViewBindings.findChildViewById(rootView, id);
      if (groupShopAvailability == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_cta_button_icon;
      ImageView imageCtaButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCtaButtonIcon == null) {
        break missingId;
      }

      id = R.id.image_remove;
      ImageView imageRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageRemove == null) {
        break missingId;
      }

      id = R.id.image_stock_online;
      ImageView imageStockOnline = ViewBindings.findChildViewById(rootView, id);
      if (imageStockOnline == null) {
        break missingId;
      }

      id = R.id.image_stock_shop;
      ImageView imageStockShop = ViewBindings.findChildViewById(rootView, id);
      if (imageStockShop == null) {
        break missingId;
      }

      id = R.id.image_wishlist;
      ImageView imageWishlist = ViewBindings.findChildViewById(rootView, id);
      if (imageWishlist == null) {
        break missingId;
      }

      id = R.id.linear_actions;
      LinearLayout linearActions = ViewBindings.findChildViewById(rootView, id);
      if (linearActions == null) {
        break missingId;
      }

      id = R.id.linear_buttons_container;
      LinearLayout linearButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearButtonsContainer == null) {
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
      NonScrollableLinksTextView textContributors = ViewBindings.findChildViewById(rootView, id);
      if (textContributors == null) {
        break missingId;
      }

      id = R.id.text_format;
      TextView textFormat = ViewBindings.findChildViewById(rootView, id);
      if (textFormat == null) {
        break missingId;
      }

      id = R.id.text_online_availability;
      TextView textOnlineAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineAvailability == null) {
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

      id = R.id.text_shop_availability;
      TextView textShopAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textShopAvailability == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 27 views were found.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child id was found.
      return new PlpItemBookBinding((ConstraintLayout) rootView, barrierBottom, buttonAddToBasket,
          buttonCollect, buttonFindOutMore, buttonLoyaltyAddToBasket, groupOnlineAvailability,
          groupShopAvailability, image, imageCtaButtonIcon, imageRemove, imageStockOnline,
          imageStockShop, imageWishlist, linearActions, linearButtonsContainer, linearFlashes,
          rating, scrollFlashes, textContributors, textFormat, textOnlineAvailability, textPriceRrp,
          textPriceSelling, textPublishedDate, textReviewCount, textShopAvailability, textTitle);
    }
    // Only reached through a break, so id is the first failing one in lookup order; for example,
    // if both button_collect and text_title are missing, the message names button_collect, because
    // button_collect is looked up first. getResourceName returns the full package:type/entry form
    // of the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the id name makes a layout mismatch visible right away,
    // instead of a later null access on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
