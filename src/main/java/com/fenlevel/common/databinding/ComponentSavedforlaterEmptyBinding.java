/*
 * Binds the empty saved-for-later layout, whose only looked-up child is a MaterialButton. inflate
 * loads the layout, attaches it on request and passes the root to bind. bind returns a binding
 * when the button is found under the root and throws a NullPointerException naming
 * button_back_to_basket when it is not.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

/**
 * The empty saved-for-later list, with its button back to the basket.
 */
public final class ComponentSavedforlaterEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No click listener is attached by this class; a caller must add one for the button to act.
   */
  @NonNull
  public final MaterialButton buttonBackToBasket;

  private ComponentSavedforlaterEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBackToBasket) {
    this.rootView = rootView;
    this.buttonBackToBasket = buttonBackToBasket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSavedforlaterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSavedforlaterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; attachment is left to the addView
    // below.
    View root = inflater.inflate(R.layout.component_savedforlater_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSavedforlaterEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back_to_basket;
      MaterialButton buttonBackToBasket = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToBasket == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // the button was found.
      return new ComponentSavedforlaterEmptyBinding((ConstraintLayout) rootView,
          buttonBackToBasket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
