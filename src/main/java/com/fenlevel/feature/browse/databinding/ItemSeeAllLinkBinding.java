/*
 * Binds the item_see_all_link layout, a ConstraintLayout root with a title TextView and a chevron
 * ImageView. Inflation passes through bind, which requires both children and throws naming the
 * first one it cannot find.
 */
package com.fenlevel.feature.browse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.browse.R;

/**
 * Its ID names image_chevron and text_title also appear in other item layouts here, but lookups
 * search only under this root, so they resolve within this row.
 */
public final class ItemSeeAllLinkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageChevron;

  public final TextView textTitle;

  private ItemSeeAllLinkBinding(ConstraintLayout rootView,
      ImageView imageChevron, TextView textTitle) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSeeAllLinkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the root is inflated against parent for its
   * layout params and added explicitly.
   */
  public static ItemSeeAllLinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_see_all_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * image_chevron is checked before text_title, so if both are missing the message names
   * image_chevron.
   */
  public static ItemSeeAllLinkBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_chevron;
      ImageView imageChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemSeeAllLinkBinding((ConstraintLayout) rootView, imageChevron, textTitle);
    }
    // id holds the ID of the failed lookup, which is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
