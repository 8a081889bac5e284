/*
 * Binds the item_logged_out layout, rooted at a ConstraintLayout, to ten typed fields. inflate
 * creates the tree, and bind looks up each id in a fixed order, throwing a NullPointerException
 * that names the first missing id. FragmentPlusBinding.bind reaches this code through the view at
 * R.id.item_logged_out, so a failure here aborts that outer bind as well.
 */
package com.fenlevel.feature.plus.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.plus.R;

public final class ItemLoggedOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRegister;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final View dividerLoggedOut;

  /**
   * Visibility set on this Group is applied to each view it references.
   */
  @NonNull
  public final Group groupLoggedOut;

  @NonNull
  public final ImageView imagePlusCards;

  @NonNull
  public final TextView textGetMore;

  @NonNull
  public final TextView textJoinPlus;

  @NonNull
  public final TextView textLearnMore;

  @NonNull
  public final TextView textStampsDetails;

  @NonNull
  public final TextView textTitle;

  private ItemLoggedOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRegister, @NonNull MaterialButton buttonSignIn,
      @NonNull View dividerLoggedOut, @NonNull Group groupLoggedOut,
      @NonNull ImageView imagePlusCards, @NonNull TextView textGetMore,
      @NonNull TextView textJoinPlus, @NonNull TextView textLearnMore,
      @NonNull TextView textStampsDetails, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.buttonSignIn = buttonSignIn;
    this.dividerLoggedOut = dividerLoggedOut;
    this.groupLoggedOut = groupLoggedOut;
    this.imagePlusCards = imagePlusCards;
    this.textGetMore = textGetMore;
    this.textJoinPlus = textJoinPlus;
    this.textLearnMore = textLearnMore;
    this.textStampsDetails = textStampsDetails;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below rather than through inflate, so root is always the
    // layout's own root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoggedOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If button_register is found but button_sign_in is absent, the break happens with id set to
    // R.id.button_sign_in, and that is the name thrown below.
    missingId: {
      id = R.id.button_register;
      // Null means no descendant of rootView has this id; rootView itself is not checked.
      MaterialButton buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.divider_logged_out;
      View dividerLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (dividerLoggedOut == null) {
        break missingId;
      }

      id = R.id.group_logged_out;
      Group groupLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (groupLoggedOut == null) {
        break missingId;
      }

      id = R.id.image_plus_cards;
      ImageView imagePlusCards = ViewBindings.findChildViewById(rootView, id);
      if (imagePlusCards == null) {
        break missingId;
      }

      id = R.id.text_get_more;
      TextView textGetMore = ViewBindings.findChildViewById(rootView, id);
      if (textGetMore == null) {
        break missingId;
      }

      id = R.id.text_join_plus;
      TextView textJoinPlus = ViewBindings.findChildViewById(rootView, id);
      if (textJoinPlus == null) {
        break missingId;
      }

      id = R.id.text_learn_more;
      TextView textLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (textLearnMore == null) {
        break missingId;
      }

      id = R.id.text_stamps_details;
      TextView textStampsDetails = ViewBindings.findChildViewById(rootView, id);
      if (textStampsDetails == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All ten views exist at this point. The cast needs the layout root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ItemLoggedOutBinding((ConstraintLayout) rootView, buttonRegister, buttonSignIn,
          dividerLoggedOut, groupLoggedOut, imagePlusCards, textGetMore, textJoinPlus, textLearnMore,
          textStampsDetails, textTitle);
    }
    // Resolves the last id tried to its package:type/entry resource name. An id these resources do
    // not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
