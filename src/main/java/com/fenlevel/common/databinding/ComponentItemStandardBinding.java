/*
 * Wraps the component_item_standard layout: a root ConstraintLayout with a FlexboxLayout, an image
 * and four TextViews. The two inflate overloads share one path. The one-argument form forwards
 * with no parent and no attaching, and the other inflates and then calls bind. bind looks up the
 * six children in a fixed order and returns a binding holding all of them. If one is missing, bind
 * throws a NullPointerException that names the first id it could not find.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.fenlevel.common.R;

public final class ComponentItemStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FlexboxLayout comes from the Google flexbox library. The view with this id must be that type,
   * or the lookup's typed assignment throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout flexboxPrices;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textPriceRrp;

  @NonNull
  public final TextView textPriceSelling;

  @NonNull
  public final TextView textTitle;

  private ComponentItemStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxPrices, @NonNull ImageView image, @NonNull TextView textAuthor,
      @NonNull TextView textPriceRrp, @NonNull TextView textPriceSelling,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.flexboxPrices = flexboxPrices;
    this.image = image;
    this.textAuthor = textAuthor;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without parent layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the inflated root rather than the parent.
    // Attaching is done by hand below when requested.
    View root = inflater.inflate(R.layout.component_item_standard, parent, false);
    // attachToParent true requires a non-null parent, because addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemStandardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Lookups run in field order: flexbox_prices, image, text_author, text_price_rrp,
    // text_price_selling, text_title. Only the first absent one is reported.
    missingId: {
      id = R.id.flexbox_prices;
      FlexboxLayout flexboxPrices = ViewBindings.findChildViewById(rootView, id);
      if (flexboxPrices == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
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

      // Casting the root requires a ConstraintLayout. Binding a view of another root type throws
      // ClassCastException here.
      return new ComponentItemStandardBinding((ConstraintLayout) rootView, flexboxPrices, image,
          textAuthor, textPriceRrp, textPriceSelling, textTitle);
    }
    // Example: if flexbox_prices and image resolve but text_author does not, id holds
    // R.id.text_author and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
