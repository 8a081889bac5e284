/*
 * Wraps the component_link_carousel layout: a root ConstraintLayout holding a Barrier, a
 * MaterialButton, a RecyclerView and a title TextView. The inflate overloads create the view tree
 * and pass it to bind. bind resolves the four children in order and returns a binding that holds
 * them all. A missing child, including the layout-only Barrier, makes bind throw a
 * NullPointerException that names the first missing id.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class ComponentLinkCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonLink;

  /**
   * Only the RecyclerView itself is held here. Its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textTitle;

  private ComponentLinkCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull MaterialButton buttonLink,
      @NonNull RecyclerView recyclerItems, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonLink = buttonLink;
    this.recyclerItems = recyclerItems;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attaching, so the carousel root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the carousel root. The parent, when
    // present, only supplies layout params.
    View root = inflater.inflate(R.layout.component_link_carousel, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any null lookup breaks to the throw after this block. The return is reached only when
    // barrier, button_link, recycler_items and text_title are all found.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_link;
      // A view with id button_link of another type fails at this typed assignment with
      // ClassCastException, not with the missing-view error.
      MaterialButton buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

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

      return new ComponentLinkCarouselBinding((ConstraintLayout) rootView, barrier, buttonLink,
          recyclerItems, textTitle);
    }
    // Example: if barrier and button_link resolve but recycler_items does not, id holds
    // R.id.recycler_items and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
