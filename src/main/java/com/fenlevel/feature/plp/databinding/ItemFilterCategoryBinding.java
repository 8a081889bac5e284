/*
 * Binds the filter category row to typed fields. The row is a ConstraintLayout holding a leading
 * icon, a title and a subtitle inside a labels container, a chevron and a separator. inflate
 * inflates the layout, optionally adds it to the given parent and passes the root to bind, and
 * bind can also be called directly on an existing root. bind resolves six required children by id
 * and either returns a fully populated binding or throws, so no field of a returned binding is
 * null.
 */
package com.fenlevel.feature.plp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.plp.R;

public final class ItemFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout linearLabels;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * This field is typed as plain View, so bind applies no cast to it and a view of any type
   * carrying that id is accepted.
   */
  @NonNull
  public final View viewSeparator;

  private ItemFilterCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageChevron, @NonNull ImageView imageIcon,
      @NonNull LinearLayout linearLabels, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.imageIcon = imageIcon;
    this.linearLabels = linearLabels;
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
  public static ItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored and nothing is attached; the
    // three-argument overload takes a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is updated before each one, so when a lookup returns
    // null the break leaves id naming that view. For example, if image_chevron exists but
    // image_icon does not, id holds R.id.image_icon and the exception message ends with its
    // resource name.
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

      id = R.id.linear_labels;
      LinearLayout linearLabels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLabels == null) {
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
      // This lookup has no cast, unlike the others. For the typed lookups, a view of the wrong
      // type with the right id throws ClassCastException rather than the missing-view error.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ItemFilterCategoryBinding((ConstraintLayout) rootView, imageChevron, imageIcon,
          linearLabels, textSubTitle, textTitle, viewSeparator);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
