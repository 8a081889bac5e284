/*
 * Wraps the component_list layout: a root ConstraintLayout with a MaterialButton, a LinearLayout,
 * a title TextView and two separator views. The separators are typed as plain View, so any view
 * class with those ids satisfies bind. Both inflate overloads inflate the layout and delegate to
 * bind. bind checks the five children in field order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class ComponentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSeeAll;

  @NonNull
  public final LinearLayout linearSubgenre;

  @NonNull
  public final TextView textTitle;

  /**
   * Declared as View, so the layout may use any widget for this separator without causing a cast
   * failure.
   */
  @NonNull
  public final View viewSeparatorButton;

  @NonNull
  public final View viewSeparatorTitle;

  private ComponentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSeeAll, @NonNull LinearLayout linearSubgenre,
      @NonNull TextView textTitle, @NonNull View viewSeparatorButton,
      @NonNull View viewSeparatorTitle) {
    this.rootView = rootView;
    this.buttonSeeAll = buttonSeeAll;
    this.linearSubgenre = linearSubgenre;
    this.textTitle = textTitle;
    this.viewSeparatorButton = viewSeparatorButton;
    this.viewSeparatorTitle = viewSeparatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the list root itself. The parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.component_list, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Lookups run as button_see_all, linear_subgenre, text_title, view_separator_button,
    // view_separator_title. Each null lookup jumps past the return to the throw.
    missingId: {
      id = R.id.button_see_all;
      MaterialButton buttonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeAll == null) {
        break missingId;
      }

      id = R.id.linear_subgenre;
      LinearLayout linearSubgenre = ViewBindings.findChildViewById(rootView, id);
      if (linearSubgenre == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_separator_button;
      // Because the variable is a plain View, this lookup can fail only by being null, never by
      // type.
      View viewSeparatorButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorButton == null) {
        break missingId;
      }

      id = R.id.view_separator_title;
      View viewSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, or it throws ClassCastException.
      return new ComponentListBinding((ConstraintLayout) rootView, buttonSeeAll, linearSubgenre,
          textTitle, viewSeparatorButton, viewSeparatorTitle);
    }
    // Example: if the first four lookups succeed and view_separator_title is missing, id holds
    // R.id.view_separator_title and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
