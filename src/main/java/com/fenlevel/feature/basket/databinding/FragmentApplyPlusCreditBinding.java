/*
 * Binds the apply-plus-credit layout to typed fields: the apply button, the amount edit field, an
 * error group with its icon and label, an instructions label and the toolbar. Either inflate
 * overload produces a root and sends it through bind. bind resolves the children in a fixed
 * sequence and constructs the binding only when all seven are present. Otherwise it throws with
 * the resource name of the first absent id. Every field is final and set once, so one instance
 * stays tied to one inflated view tree.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class FragmentApplyPlusCreditBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root. A layout whose top-level view is
   * another type cannot be bound.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonApplyPlusCredit;

  @NonNull
  public final EditText editAmount;

  /**
   * Group helper: setting its visibility shows or hides all views it references together,
   * whichever those are in the layout.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final ImageView imageErrorIcon;

  @NonNull
  public final TextView textLabelError;

  @NonNull
  public final TextView textLabelInstructions;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, which passes arguments positionally. A change to the layout's views
   * must be mirrored here and in that call in the same order.
   */
  private FragmentApplyPlusCreditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonApplyPlusCredit, @NonNull EditText editAmount,
      @NonNull Group groupError, @NonNull ImageView imageErrorIcon,
      @NonNull TextView textLabelError, @NonNull TextView textLabelInstructions,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonApplyPlusCredit = buttonApplyPlusCredit;
    this.editAmount = editAmount;
    this.groupError = groupError;
    this.imageErrorIcon = imageErrorIcon;
    this.textLabelError = textLabelError;
    this.textLabelInstructions = textLabelInstructions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyPlusCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyPlusCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so its layout params apply. Using false here makes the call
    // return the new root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_apply_plus_credit, parent, false);
    // addView is called on parent, so a true flag with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyPlusCreditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups happen in this order. Whichever is first to come back null decides the id in the
      // exception, even if later views are also missing.
      id = R.id.button_apply_plus_credit;
      MaterialButton buttonApplyPlusCredit = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyPlusCredit == null) {
        break missingId;
      }

      id = R.id.edit_amount;
      EditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.group_error;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.image_error_icon;
      ImageView imageErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorIcon == null) {
        break missingId;
      }

      id = R.id.text_label_error;
      TextView textLabelError = ViewBindings.findChildViewById(rootView, id);
      if (textLabelError == null) {
        break missingId;
      }

      id = R.id.text_label_instructions;
      TextView textLabelInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textLabelInstructions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All children have been found at this point, so only the cast of rootView can still fail.
      return new FragmentApplyPlusCreditBinding((CoordinatorLayout) rootView,
          buttonApplyPlusCredit, editAmount, groupError, imageErrorIcon, textLabelError,
          textLabelInstructions, toolbar);
    }
    // Turns the numeric id into its readable package:id/name form so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
