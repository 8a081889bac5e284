/*
 * Wraps the inflated fragment_back_in_stock_primer layout and exposes its choice and close
 * buttons, email and push check boxes, image and info text as typed fields. inflate builds the
 * view tree and delegates to bind, which also works on a tree created elsewhere. bind checks six
 * children one after another and returns a binding only when all six are found; the first absent
 * one ends the search with an exception naming it.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class FragmentBackInStockPrimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBackInStockNotifChoice;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CheckBox checkBoxEmail;

  @NonNull
  public final CheckBox checkBoxPush;

  @NonNull
  public final ImageView imageW;

  @NonNull
  public final TextView textBackInStockInfo;

  /**
   * Private; the only caller is bind, after each view has passed its null check.
   */
  private FragmentBackInStockPrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBackInStockNotifChoice, @NonNull ImageButton buttonClose,
      @NonNull CheckBox checkBoxEmail, @NonNull CheckBox checkBoxPush, @NonNull ImageView imageW,
      @NonNull TextView textBackInStockInfo) {
    this.rootView = rootView;
    this.buttonBackInStockNotifChoice = buttonBackInStockNotifChoice;
    this.buttonClose = buttonClose;
    this.checkBoxEmail = checkBoxEmail;
    this.checkBoxPush = checkBoxPush;
    this.imageW = imageW;
    this.textBackInStockInfo = textBackInStockInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackInStockPrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackInStockPrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent;
    // attaching, when requested, happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_back_in_stock_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackInStockPrimerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that any break leaves it holding the ID that failed.
    missingId: {
      id = R.id.button_back_in_stock_notif_choice;
      MaterialButton buttonBackInStockNotifChoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackInStockNotifChoice == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The two check boxes are separate required views, so a layout carrying only one of them
      // fails bind.
      id = R.id.check_box_email;
      CheckBox checkBoxEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEmail == null) {
        break missingId;
      }

      id = R.id.check_box_push;
      CheckBox checkBoxPush = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPush == null) {
        break missingId;
      }

      id = R.id.image_w;
      ImageView imageW = ViewBindings.findChildViewById(rootView, id);
      if (imageW == null) {
        break missingId;
      }

      id = R.id.text_back_in_stock_info;
      TextView textBackInStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBackInStockInfo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentBackInStockPrimerBinding((ConstraintLayout) rootView,
          buttonBackInStockNotifChoice, buttonClose, checkBoxEmail, checkBoxPush, imageW,
          textBackInStockInfo);
    }
    // If check_box_push is absent, the checks before it pass and the message ends with
    // package:id/check_box_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
