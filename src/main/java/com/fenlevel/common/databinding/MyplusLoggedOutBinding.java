/*
 * Wraps the inflated myplus_logged_out layout so callers get typed references to its sixteen named
 * children and its NestedScrollView root. Both inflate overloads end in bind, and callers holding
 * an already inflated root can call bind directly. bind resolves every child by id before it
 * builds the object, so a binding that is returned never holds a null field. A layout lacking any
 * of the ids fails inside bind, with an exception naming the first absent id, rather than later
 * when a field is used.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenlevel.common.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final, so a
 * binding keeps pointing at the same view objects for its whole life.
 */
public final class MyplusLoggedOutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonGetCard;

  @NonNull
  public final ImageButton buttonInfoStudent;

  @NonNull
  public final MaterialButton buttonLearnMore;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final CheckBox checkBoxStudent;

  /**
   * Typed as plain View, so a caller who needs a more specific type must cast it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout linearEmail;

  @NonNull
  public final ProgressBar progressGetCard;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textGetYourLoyaltyCard;

  @NonNull
  public final TextView textJoinNow;

  @NonNull
  public final TextView textJoinPlus;

  @NonNull
  public final TextView textStampsDetails;

  private MyplusLoggedOutBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonGetCard, @NonNull ImageButton buttonInfoStudent,
      @NonNull MaterialButton buttonLearnMore, @NonNull MaterialButton buttonSignIn,
      @NonNull CheckBox checkBoxStudent, @NonNull View divider,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull TextInputEditText editEmail,
      @NonNull ImageView imageLogo, @NonNull LinearLayout linearEmail,
      @NonNull ProgressBar progressGetCard, @NonNull TextView textError,
      @NonNull TextView textGetYourLoyaltyCard, @NonNull TextView textJoinNow,
      @NonNull TextView textJoinPlus, @NonNull TextView textStampsDetails) {
    this.rootView = rootView;
    this.buttonGetCard = buttonGetCard;
    this.buttonInfoStudent = buttonInfoStudent;
    this.buttonLearnMore = buttonLearnMore;
    this.buttonSignIn = buttonSignIn;
    this.checkBoxStudent = checkBoxStudent;
    this.divider = divider;
    this.dragHandle = dragHandle;
    this.editEmail = editEmail;
    this.imageLogo = imageLogo;
    this.linearEmail = linearEmail;
    this.progressGetCard = progressGetCard;
    this.textError = textError;
    this.textGetYourLoyaltyCard = textGetYourLoyaltyCard;
    this.textJoinNow = textJoinNow;
    this.textJoinPlus = textJoinPlus;
    this.textStampsDetails = textStampsDetails;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container; use the three-argument form when the future parent is known.
   */
  @NonNull
  public static MyplusLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyplusLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; false stops it
    // attaching, so root is the layout's own root and never the parent. When attachToParent is
    // true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.myplus_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView inflated from this layout, because the cast at the end
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static MyplusLoggedOutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and drops through to the throw below.
    // Because id is assigned just before each lookup, it still holds the id of the view that was
    // not found.
    missingId: {
      // The order of these checks decides the message: if text_error and text_join_now were both
      // absent, checking stops at text_error and only that id is named.
      id = R.id.button_get_card;
      // The result is assigned to a typed local, so a view of the wrong class at this id throws
      // ClassCastException here instead of taking the missing-id path.
      MaterialButton buttonGetCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetCard == null) {
        break missingId;
      }

      id = R.id.button_info_student;
      ImageButton buttonInfoStudent = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoStudent == null) {
        break missingId;
      }

      id = R.id.button_learn_more;
      MaterialButton buttonLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnMore == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.check_box_student;
      CheckBox checkBoxStudent = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStudent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.linear_email;
      LinearLayout linearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEmail == null) {
        break missingId;
      }

      id = R.id.progress_get_card;
      ProgressBar progressGetCard = ViewBindings.findChildViewById(rootView, id);
      if (progressGetCard == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_get_your_loyalty_card;
      TextView textGetYourLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (textGetYourLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.text_join_now;
      TextView textJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (textJoinNow == null) {
        break missingId;
      }

      id = R.id.text_join_plus;
      TextView textJoinPlus = ViewBindings.findChildViewById(rootView, id);
      if (textJoinPlus == null) {
        break missingId;
      }

      id = R.id.text_stamps_details;
      TextView textStampsDetails = ViewBindings.findChildViewById(rootView, id);
      if (textStampsDetails == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups are non-null, so every argument passed to the
      // constructor is non-null.
      return new MyplusLoggedOutBinding((NestedScrollView) rootView, buttonGetCard,
          buttonInfoStudent, buttonLearnMore, buttonSignIn, checkBoxStudent, divider, dragHandle,
          editEmail, imageLogo, linearEmail, progressGetCard, textError, textGetYourLoyaltyCard,
          textJoinNow, textJoinPlus, textStampsDetails);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
