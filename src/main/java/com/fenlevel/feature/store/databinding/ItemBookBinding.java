/*
 * Binds a book row whose root is a ConstraintLayout to eight typed children. The row is either
 * inflated on its own through inflate or bound from an existing view through bind, as
 * FragmentStoreBinding does for its included item_book_store. bind resolves the ids in declaration
 * order and, if one is absent, throws with that id's name. Only a complete lookup reaches the
 * private constructor, so each field of an instance belongs to the same root.
 */
package com.fenlevel.feature.store.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.fenlevel.feature.store.R;

public final class ItemBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearFlashes;

  @NonNull
  public final HorizontalScrollView scrollFlashes;

  @NonNull
  public final TextView textFormat;

  @NonNull
  public final TextView textPriceRrp;

  @NonNull
  public final TextView textPriceSelling;

  @NonNull
  public final TextView textTitle;

  private ItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull ImageView image, @NonNull LinearLayout linearFlashes,
      @NonNull HorizontalScrollView scrollFlashes, @NonNull TextView textFormat,
      @NonNull TextView textPriceRrp, @NonNull TextView textPriceSelling,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.image = image;
    this.linearFlashes = linearFlashes;
    this.scrollFlashes = scrollFlashes;
    this.textFormat = textFormat;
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
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row's own root comes back, which bind needs. A supplied parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Labelled block: a failed lookup breaks out with id naming it. Checks run in declaration
    // order, so with both barrier_bottom and text_title absent, barrier_bottom is reported.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear_flashes;
      LinearLayout linearFlashes = ViewBindings.findChildViewById(rootView, id);
      if (linearFlashes == null) {
        break missingId;
      }

      id = R.id.scroll_flashes;
      HorizontalScrollView scrollFlashes = ViewBindings.findChildViewById(rootView, id);
      if (scrollFlashes == null) {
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout also applies when this row is an include inside another
      // layout, so the included root must be a ConstraintLayout there too.
      return new ItemBookBinding((ConstraintLayout) rootView, barrierBottom, image, linearFlashes,
          scrollFlashes, textFormat, textPriceRrp, textPriceSelling, textTitle);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
