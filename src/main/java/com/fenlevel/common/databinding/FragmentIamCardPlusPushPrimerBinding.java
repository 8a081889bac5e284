/*
 * Wraps the inflated fragment_iam_card_plus_push_primer layout and exposes its close button,
 * primary and secondary buttons, image, bullet container and title as typed fields. inflate
 * creates the tree and delegates to bind, which also accepts an existing tree. bind resolves the
 * six children in order and throws on the first missing one, so a returned binding always has
 * every field set.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class FragmentIamCardPlusPushPrimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearBullets;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, passing views that have each been checked against null.
   */
  private FragmentIamCardPlusPushPrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonPrimary,
      @NonNull MaterialButton buttonSecondary, @NonNull ImageView image,
      @NonNull LinearLayout linearBullets, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.image = image;
    this.linearBullets = linearBullets;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamCardPlusPushPrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamCardPlusPushPrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root; attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_iam_card_plus_push_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamCardPlusPushPrimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with button_close, so when several views are missing the message names the
      // close button first.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_primary;
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // linearBullets is bound as a plain LinearLayout; only its presence is checked here, not its
      // children.
      id = R.id.linear_bullets;
      LinearLayout linearBullets = ViewBindings.findChildViewById(rootView, id);
      if (linearBullets == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentIamCardPlusPushPrimerBinding((ConstraintLayout) rootView, buttonClose,
          buttonPrimary, buttonSecondary, image, linearBullets, textTitle);
    }
    // For a missing linear_bullets, the message ends with package:id/linear_bullets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
