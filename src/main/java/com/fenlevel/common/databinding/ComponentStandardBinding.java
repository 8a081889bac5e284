/*
 * Holds typed references to the four required children of the component_standard layout and to its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks each child up by id once,
 * so callers reach the views through the public fields without further lookups. bind either
 * returns a binding whose fields are all non-null or throws a NullPointerException naming the
 * first id it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The standard component: title, subtitle, a list or grid of items and a link button.
 */
public final class ComponentStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonLink;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private ComponentStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonLink, @NonNull RecyclerView recyclerItems,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLink = buttonLink;
    this.recyclerItems = recyclerItems;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent without attaching it. Attaching is done separately below, so bind always receives the
    // inflated layout root and never the parent.
    View root = inflater.inflate(R.layout.component_standard, parent, false);
    // A true flag needs a non-null parent, because addView is called on it; the one-argument
    // overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStandardBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup. When a break leaves the block, id names the
    // view that was not found. The order is button_link, recycler_items, text_sub_title,
    // text_title, so only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_link;
      MaterialButton buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ComponentStandardBinding((ConstraintLayout) rootView, buttonLink, recyclerItems,
          textSubTitle, textTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
