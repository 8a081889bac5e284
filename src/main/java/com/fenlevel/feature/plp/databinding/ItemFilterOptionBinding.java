/*
 * Binds a filter option row to typed fields. The row is a ConstraintLayout holding an icon, a
 * title, a subtitle, a separator and a ConstraintLayout Group. inflate inflates the layout,
 * optionally adds it to a parent and hands the root to bind, which resolves five required children
 * by id in a fixed order. A returned binding has every field set, and any missing child makes bind
 * throw a NullPointerException naming the first absent id.
 */
package com.fenlevel.feature.plp.databinding;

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
import androidx.constraintlayout.widget.Group;

import com.fenlevel.feature.plp.R;

public final class ItemFilterOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group passes its visibility to the views it references, so setting it shows
   * or hides those views together.
   */
  @NonNull
  public final Group groupFilterOption;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewSeparator;

  private ItemFilterOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupFilterOption, @NonNull ImageView imageIcon,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.groupFilterOption = groupFilterOption;
    this.imageIcon = imageIcon;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the root is added to parent solely by
    // the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterOptionBinding bind(@NonNull View rootView) {
    int id;
    // If group_filter_option and image_icon are found but text_sub_title is not, id holds
    // R.id.text_sub_title at the break. The thrown message then names that resource, and
    // text_title and view_separator are never looked up.
    missingId: {
      id = R.id.group_filter_option;
      // The Group is found like any other child, so it must carry this id beneath the root or bind
      // fails here first.
      Group groupFilterOption = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupFilterOption == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // This is an untyped lookup, so any view type with this id is accepted without a cast.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ItemFilterOptionBinding((ConstraintLayout) rootView, groupFilterOption, imageIcon,
          textSubTitle, textTitle, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
