/*
 * Binds the item_account layout, whose root is a ConstraintLayout, to typed fields. inflate
 * creates the tree and passes it to bind. bind looks up sixteen required ids in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that carries that id's
 * resource name. FragmentPlusBinding.bind calls bind on the view it finds at R.id.item_account, so
 * the same rules hold for that include.
 */
package com.fenlevel.feature.plus.databinding;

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
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.plus.R;

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A virtual ConstraintLayout helper that lines up at the outermost edge of the views it
   * references; it draws nothing of its own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonUpgrade;

  @NonNull
  public final ConstraintLayout constraintAccount;

  @NonNull
  public final View dividerAccount;

  @NonNull
  public final View dividerAccountBottom;

  /**
   * Setting this Group's visibility applies to every view it references, so one call hides or
   * shows several of these fields together.
   */
  @NonNull
  public final Group groupAccount;

  @NonNull
  public final Group groupAccountRewards;

  @NonNull
  public final TextView textAboutPlus;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textGetMoreAccount;

  @NonNull
  public final TextView textJoinPlusAccount;

  @NonNull
  public final TextView textRewards;

  @NonNull
  public final TextView textStampsDetails;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final View view;

  private ItemAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton buttonUpgrade, @NonNull ConstraintLayout constraintAccount,
      @NonNull View dividerAccount, @NonNull View dividerAccountBottom,
      @NonNull Group groupAccount, @NonNull Group groupAccountRewards,
      @NonNull TextView textAboutPlus, @NonNull TextView textAccount, @NonNull TextView textEmail,
      @NonNull TextView textGetMoreAccount, @NonNull TextView textJoinPlusAccount,
      @NonNull TextView textRewards, @NonNull TextView textStampsDetails,
      @NonNull TextView textWelcome, @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonUpgrade = buttonUpgrade;
    this.constraintAccount = constraintAccount;
    this.dividerAccount = dividerAccount;
    this.dividerAccountBottom = dividerAccountBottom;
    this.groupAccount = groupAccount;
    this.groupAccountRewards = groupAccountRewards;
    this.textAboutPlus = textAboutPlus;
    this.textAccount = textAccount;
    this.textEmail = textEmail;
    this.textGetMoreAccount = textGetMoreAccount;
    this.textJoinPlusAccount = textJoinPlusAccount;
    this.textRewards = textRewards;
    this.textStampsDetails = textStampsDetails;
    this.textWelcome = textWelcome;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the returned View is the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The code after the block reports whichever id was assigned just before the failed lookup.
    // For example, if barrier and button_upgrade exist but constraint_account is absent, the break
    // leaves id at R.id.constraint_account.
    missingId: {
      id = R.id.barrier;
      // Searches only beneath rootView, so each id here must belong to a descendant; null means
      // not found.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_upgrade;
      MaterialButton buttonUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      // Because the lookup skips the root, this must be a nested ConstraintLayout separate from
      // rootView.
      id = R.id.constraint_account;
      ConstraintLayout constraintAccount = ViewBindings.findChildViewById(rootView, id);
      if (constraintAccount == null) {
        break missingId;
      }

      id = R.id.divider_account;
      View dividerAccount = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccount == null) {
        break missingId;
      }

      id = R.id.divider_account_bottom;
      View dividerAccountBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccountBottom == null) {
        break missingId;
      }

      id = R.id.group_account;
      Group groupAccount = ViewBindings.findChildViewById(rootView, id);
      if (groupAccount == null) {
        break missingId;
      }

      id = R.id.group_account_rewards;
      Group groupAccountRewards = ViewBindings.findChildViewById(rootView, id);
      if (groupAccountRewards == null) {
        break missingId;
      }

      id = R.id.text_about_plus;
      TextView textAboutPlus = ViewBindings.findChildViewById(rootView, id);
      if (textAboutPlus == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_get_more_account;
      TextView textGetMoreAccount = ViewBindings.findChildViewById(rootView, id);
      if (textGetMoreAccount == null) {
        break missingId;
      }

      id = R.id.text_join_plus_account;
      TextView textJoinPlusAccount = ViewBindings.findChildViewById(rootView, id);
      if (textJoinPlusAccount == null) {
        break missingId;
      }

      id = R.id.text_rewards;
      TextView textRewards = ViewBindings.findChildViewById(rootView, id);
      if (textRewards == null) {
        break missingId;
      }

      id = R.id.text_stamps_details;
      TextView textStampsDetails = ViewBindings.findChildViewById(rootView, id);
      if (textStampsDetails == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all sixteen views are non-null. The root cast throws ClassCastException if
      // the include's root is some other type, and that exception also escapes from
      // FragmentPlusBinding.bind.
      return new ItemAccountBinding((ConstraintLayout) rootView, barrier, buttonUpgrade,
          constraintAccount, dividerAccount, dividerAccountBottom, groupAccount, groupAccountRewards,
          textAboutPlus, textAccount, textEmail, textGetMoreAccount, textJoinPlusAccount,
          textRewards, textStampsDetails, textWelcome, view);
    }
    // Builds the message from the resource name of the last id tried. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
