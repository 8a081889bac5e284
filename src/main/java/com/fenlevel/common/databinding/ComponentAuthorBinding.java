/*
 * Gives typed access to the four children of the component_author layout under its
 * ConstraintLayout root. inflate builds the tree and hands it to bind, and bind can also be called
 * on a root inflated elsewhere, for example by a list adapter. bind requires all four views and
 * refuses partial layouts.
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

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The author component: title, description, author image and profile button.
 */
public final class ComponentAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonProfile;

  @NonNull
  public final ImageView imageAuthor;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private ComponentAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonProfile, @NonNull ImageView imageAuthor,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonProfile = buttonProfile;
    this.imageAuthor = imageAuthor;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but the root is only added to it when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.component_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAuthorBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in the order below, and id is updated before each lookup. If both
    // image_author and text_title are missing, the message names image_author, because the first
    // missing view ends the search.
    missingId: {
      id = R.id.button_profile;
      // findChildViewById returns a generically typed view. A view with this id but a different
      // type fails with ClassCastException on assignment rather than reaching the null path.
      MaterialButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.image_author;
      ImageView imageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthor == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires a ConstraintLayout root.
      return new ComponentAuthorBinding((ConstraintLayout) rootView, buttonProfile, imageAuthor,
          textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
