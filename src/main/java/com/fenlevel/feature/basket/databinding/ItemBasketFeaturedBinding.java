/*
 * Holds typed references to the views of item_basket_featured: a ConstraintLayout with add and
 * remove buttons, a divider, a guideline, an image, a rating widget and six text fields. Every
 * instance is built in bind. Both inflate overloads inflate the layout unattached and pass the
 * root to it. bind rejects the root with a NullPointerException naming the first child id it
 * cannot find.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.basket.R;

/**
 * Binds item_basket_featured, with twelve required views. rating has the type
 * com.fenlevel.common.widget.RatingBar, not android.widget.RatingBar, so the layout must use
 * that class for this id.
 */
public final class ItemBasketFeaturedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton, so the view with id button_add must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  public final MaterialButton buttonAdd;

  public final ImageButton buttonRemove;

  /**
   * Plain View, so any view class is accepted for this id; only its presence is checked.
   */
  public final View divider;

  public final Guideline guide;

  public final ImageView image;

  public final RatingBar rating;

  public final TextView textAuthor;

  /**
   * Separate from textTitle: bind looks up text_book_title and text_title as two distinct ids, and
   * both must exist.
   */
  public final TextView textBookTitle;

  public final TextView textDescription;

  public final TextView textPriceRrp;

  public final TextView textPriceSelling;

  public final TextView textTitle;

  private ItemBasketFeaturedBinding(ConstraintLayout rootView,
      MaterialButton buttonAdd, ImageButton buttonRemove,
      View divider, Guideline guide, ImageView image,
      RatingBar rating, TextView textAuthor, TextView textBookTitle,
      TextView textDescription, TextView textPriceRrp,
      TextView textPriceSelling, TextView textTitle) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonRemove = buttonRemove;
    this.divider = divider;
    this.guide = guide;
    this.image = image;
    this.rating = rating;
    this.textAuthor = textAuthor;
    this.textBookTitle = textBookTitle;
    this.textDescription = textDescription;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBasketFeaturedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent sets the layout params of the inflated root. It is added to only when
   * attachToParent is true.
   */
  public static ItemBasketFeaturedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_basket_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBasketFeaturedBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from button_add through text_title in alphabetical id order. For example, with
    // rating and text_description both missing, id holds R.id.rating at the break and only rating
    // is named.
    missingId: {
      id = R.id.button_add;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_remove;
      ImageButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rating;
      // The assignment casts to the declared RatingBar type, so a view of another class with this
      // id throws ClassCastException here, before the null check.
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all lookups succeed, so every child field of the returned binding is
      // non-null. The root cast requires a ConstraintLayout root.
      return new ItemBasketFeaturedBinding((ConstraintLayout) rootView, buttonAdd, buttonRemove,
          divider, guide, image, rating, textAuthor, textBookTitle, textDescription, textPriceRrp,
          textPriceSelling, textTitle);
    }
    // Reached only through a break, which skips the constructor, so no partly filled binding is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
