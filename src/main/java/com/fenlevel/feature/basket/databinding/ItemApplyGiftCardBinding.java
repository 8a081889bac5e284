/*
 * Holds typed references to the views of item_apply_gift_card under a ConstraintLayout root: an
 * amount field, an error Group with its icon and label, and card number and value labels. bind
 * looks up the six children in a fixed order and builds the instance only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent id. The inflate overloads
 * produce a root and hand it to bind.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.fenlevel.feature.basket.R;

public final class ItemApplyGiftCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText editAmount;

  /**
   * A ConstraintLayout Group helper, looked up and null-checked like the other views.
   */
  public final Group groupError;

  public final ImageView imageErrorIcon;

  public final TextView textLabelCardNumber;

  public final TextView textLabelError;

  public final TextView textLabelValue;

  /**
   * Takes the six child views after the root, in the same order that bind finds them.
   */
  private ItemApplyGiftCardBinding(ConstraintLayout rootView, EditText editAmount,
      Group groupError, ImageView imageErrorIcon,
      TextView textLabelCardNumber, TextView textLabelError,
      TextView textLabelValue) {
    this.rootView = rootView;
    this.editAmount = editAmount;
    this.groupError = groupError;
    this.imageErrorIcon = imageErrorIcon;
    this.textLabelCardNumber = textLabelCardNumber;
    this.textLabelError = textLabelError;
    this.textLabelValue = textLabelValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemApplyGiftCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemApplyGiftCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_apply_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemApplyGiftCardBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of lookups decides which id is reported. If both group_error and text_label_value
    // are missing, only group_error appears in the message, because the first failure leaves the
    // block.
    missingId: {
      id = R.id.edit_amount;
      // Cast to EditText on assignment, so a view of another class with this id throws
      // ClassCastException rather than NullPointerException.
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

      id = R.id.text_label_card_number;
      TextView textLabelCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textLabelCardNumber == null) {
        break missingId;
      }

      id = R.id.text_label_error;
      TextView textLabelError = ViewBindings.findChildViewById(rootView, id);
      if (textLabelError == null) {
        break missingId;
      }

      id = R.id.text_label_value;
      TextView textLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (textLabelValue == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemApplyGiftCardBinding((ConstraintLayout) rootView, editAmount, groupError,
          imageErrorIcon, textLabelCardNumber, textLabelError, textLabelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
