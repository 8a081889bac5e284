/*
 * Binds the review component's title and its RecyclerView of items. inflate parses the layout and
 * optionally attaches it. bind then resolves the RecyclerView before the title and builds the
 * binding only when both exist, otherwise throwing a NullPointerException with the first missing
 * resource name.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.common.R;

/**
 * The review component: a title over a horizontal list of reviews.
 */
public final class ComponentReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No adapter is set on it by this class; whatever fills the list must supply one.
   */
  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textTitle;

  private ComponentReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItems, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recyclerItems = recyclerItems;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this component's root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.component_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ComponentReviewBinding((ConstraintLayout) rootView, recyclerItems, textTitle);
    }
    // If both children are absent the message names recycler_items, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
