/*
 * Binds the item_navigation_item layout: a ConstraintLayout root with an icon, a category label, a
 * chevron and a separator view. Inflation runs through bind, which resolves the four children by
 * ID in a fixed order and constructs the binding only when all are present, otherwise throwing
 * with the missing view's resource name.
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

public final class ItemNavigationItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageChevron;

  public final ImageView imageIcon;

  public final TextView textCategory;

  public final View viewSeparatorTitle;

  /**
   * Reached only from bind, so every value passed here is non-null.
   */
  private ItemNavigationItemBinding(ConstraintLayout rootView,
      ImageView imageChevron, ImageView imageIcon,
      TextView textCategory, View viewSeparatorTitle) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.imageIcon = imageIcon;
    this.textCategory = textCategory;
    this.viewSeparatorTitle = viewSeparatorTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNavigationItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is inflated with the parent for its
   * layout params, then added explicitly.
   */
  public static ItemNavigationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order image_chevron, image_icon, text_category,
   * view_separator_title; if several are missing, only the first is reported.
   */
  public static ItemNavigationItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_chevron;
      ImageView imageChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.view_separator_title;
      // The separator is not cast, so any view type carrying this ID is accepted.
      View viewSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTitle == null) {
        break missingId;
      }

      // Casting rootView requires that bind receives the layout's ConstraintLayout root.
      return new ItemNavigationItemBinding((ConstraintLayout) rootView, imageChevron, imageIcon,
          textCategory, viewSeparatorTitle);
    }
    // id still holds the failed lookup's ID here, because the return above is the only other exit
    // from the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
