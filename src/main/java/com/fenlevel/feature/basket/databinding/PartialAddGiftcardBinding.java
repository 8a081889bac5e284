/*
 * Binds the gift card entry form: an add button plus two text inputs, card number and security
 * code, each made of a TextInputLayout and its TextInputEditText, all under a ConstraintLayout
 * root. The two inflate overloads inflate the layout and delegate to bind. bind resolves the five
 * children in alphabetical order of id, which puts the card number layout before its edit text but
 * the security code edit text before its layout. It throws on the first child it cannot find, or
 * else returns a holder whose fields never change.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.feature.basket.R;

public final class PartialAddGiftcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddCard;

  @NonNull
  public final TextInputLayout textInputCardNumber;

  @NonNull
  public final TextInputEditText textInputEditCardNumber;

  @NonNull
  public final TextInputEditText textInputEditSecurityCode;

  @NonNull
  public final TextInputLayout textInputSecurityCode;

  /**
   * Private, so instances only come from bind after all five lookups succeed.
   */
  private PartialAddGiftcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddCard, @NonNull TextInputLayout textInputCardNumber,
      @NonNull TextInputEditText textInputEditCardNumber,
      @NonNull TextInputEditText textInputEditSecurityCode,
      @NonNull TextInputLayout textInputSecurityCode) {
    this.rootView = rootView;
    this.buttonAddCard = buttonAddCard;
    this.textInputCardNumber = textInputCardNumber;
    this.textInputEditCardNumber = textInputEditCardNumber;
    this.textInputEditSecurityCode = textInputEditSecurityCode;
    this.textInputSecurityCode = textInputSecurityCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAddGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAddGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent, but attaching is done separately. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.partial_add_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAddGiftcardBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // Any null lookup breaks out here with id left on the failing view, which skips the
    // constructor call.
    missingId: {
      id = R.id.button_add_card;
      MaterialButton buttonAddCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCard == null) {
        break missingId;
      }

      id = R.id.text_input_card_number;
      // The result is cast to the declared type at this call site, so a view with this id of
      // another class throws ClassCastException instead of being reported as missing.
      TextInputLayout textInputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputCardNumber == null) {
        break missingId;
      }

      id = R.id.text_input_edit_card_number;
      TextInputEditText textInputEditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditCardNumber == null) {
        break missingId;
      }

      id = R.id.text_input_edit_security_code;
      TextInputEditText textInputEditSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditSecurityCode == null) {
        break missingId;
      }

      id = R.id.text_input_security_code;
      TextInputLayout textInputSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputSecurityCode == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new PartialAddGiftcardBinding((ConstraintLayout) rootView, buttonAddCard,
          textInputCardNumber, textInputEditCardNumber, textInputEditSecurityCode,
          textInputSecurityCode);
    }
    // For example, if the button and both card number views are found but
    // text_input_edit_security_code is not, the message names that id in package:id/name form.
    // text_input_security_code is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
