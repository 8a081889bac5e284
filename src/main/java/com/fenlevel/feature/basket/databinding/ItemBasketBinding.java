/*
 * Holds typed references to the views of item_basket: a ConstraintLayout row with decrease,
 * increase and remove buttons, a guideline, two images and seven text fields. Both inflate
 * overloads inflate that layout without attaching it and end in bind, which is also the entry
 * point for an already inflated root. bind resolves thirteen children in a fixed order, assigning
 * each id to id before its lookup. It constructs the binding only after every lookup succeeds.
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

import com.fenlevel.feature.basket.R;

public final class ItemBasketBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind fills it by casting the view it was given, not by a
   * lookup.
   */
  private final ConstraintLayout rootView;

  public final ImageButton buttonDecrease;

  public final ImageButton buttonIncrease;

  public final ImageButton buttonRemove;

  /**
   * A ConstraintLayout Guideline. It is required like any other child, so removing it from the
   * layout makes bind throw.
   */
  public final Guideline guide;

  public final ImageView image;

  public final ImageView imageAvailability;

  public final TextView textAuthor;

  public final TextView textAvailability;

  public final TextView textFormat;

  public final TextView textPriceRrp;

  public final TextView textPriceSelling;

  public final TextView textQuantity;

  public final TextView textTitle;

  /**
   * Parameters follow the order of the lookups in bind, which is alphabetical by id. A new view
   * needs a field, a parameter here and a lookup in bind at the matching position.
   */
  private ItemBasketBinding(ConstraintLayout rootView,
      ImageButton buttonDecrease, ImageButton buttonIncrease,
      ImageButton buttonRemove, Guideline guide, ImageView image,
      ImageView imageAvailability, TextView textAuthor,
      TextView textAvailability, TextView textFormat,
      TextView textPriceRrp, TextView textPriceSelling,
      TextView textQuantity, TextView textTitle) {
    this.rootView = rootView;
    this.buttonDecrease = buttonDecrease;
    this.buttonIncrease = buttonIncrease;
    this.buttonRemove = buttonRemove;
    this.guide = guide;
    this.image = image;
    this.imageAvailability = imageAvailability;
    this.textAuthor = textAuthor;
    this.textAvailability = textAvailability;
    this.textFormat = textFormat;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textQuantity = textQuantity;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBasketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent contributes only layout params. addView below
   * then attaches the root, which throws NullPointerException if parent is null.
   */
  public static ItemBasketBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBasketBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If button_remove is missing, id still holds R.id.button_remove when the break runs. The
    // lookups from guide onward are then skipped, and the message ends in :id/button_remove.
    missingId: {
      id = R.id.button_decrease;
      ImageButton buttonDecrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrease == null) {
        break missingId;
      }

      id = R.id.button_increase;
      ImageButton buttonIncrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrease == null) {
        break missingId;
      }

      id = R.id.button_remove;
      ImageButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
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

      id = R.id.image_availability;
      ImageView imageAvailability = ViewBindings.findChildViewById(rootView, id);
      if (imageAvailability == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_availability;
      TextView textAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textAvailability == null) {
        break missingId;
      }

      id = R.id.text_format;
      TextView textFormat = ViewBindings.findChildViewById(rootView, id);
      if (textFormat == null) {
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

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemBasketBinding((ConstraintLayout) rootView, buttonDecrease, buttonIncrease,
          buttonRemove, guide, image, imageAvailability, textAuthor, textAvailability, textFormat,
          textPriceRrp, textPriceSelling, textQuantity, textTitle);
    }
    // getResourceName returns the package:type/entry form, so the message ends with the full
    // resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
