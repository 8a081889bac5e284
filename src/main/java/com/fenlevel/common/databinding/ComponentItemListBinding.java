/*
 * Binds one row of the list component: an icon, a title and a divider view. The inflate overloads
 * create the row layout and pass its root to bind. bind resolves the three children in order and
 * builds the binding only when each exists, otherwise throwing with the first missing resource
 * name.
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

import com.fenlevel.common.R;

/**
 * One row of the list component.
 */
public final class ComponentItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so any widget under R.id.view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ComponentItemListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView textTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the returned row must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemListBinding bind(@NonNull View rootView) {
    int id;
    // A root that is not a ViewGroup has no children to search, so the first lookup already fails
    // and image_icon is reported.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new ComponentItemListBinding((ConstraintLayout) rootView, imageIcon, textTitle,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
