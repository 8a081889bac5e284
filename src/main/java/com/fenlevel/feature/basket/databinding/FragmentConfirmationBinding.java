/*
 * Holds typed references to the views of the fragment_confirmation layout, so callers reach each
 * one as a final field. inflate builds the tree from the layout resource, can add it to a parent,
 * and passes the root to bind. bind then resolves all 28 required ids in a fixed order and only
 * afterwards calls the private constructor. Every field here is a plain view found below the root,
 * so unlike the checkout binding no nested bind calls happen. The first id that cannot be found
 * ends binding with a NullPointerException naming that id.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

/**
 * Implements ViewBinding; getRoot returns the root already narrowed to CoordinatorLayout.
 */
public final class FragmentConfirmationBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the view it was given, so a root of any other type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final MaterialButton buttonViewReceipt;

  /**
   * Each stamp image, imageStampHalf included, is its own field with its own id. The class keeps
   * no array or count of them, so code that walks them must name each field.
   */
  @NonNull
  public final ImageView imagePlusLabelLogo;

  @NonNull
  public final ImageView imageStamp1;

  @NonNull
  public final ImageView imageStamp2;

  @NonNull
  public final ImageView imageStamp3;

  @NonNull
  public final ImageView imageStamp4;

  @NonNull
  public final ImageView imageStamp5;

  @NonNull
  public final ImageView imageStampHalf;

  /**
   * Five LinearLayout fields, each found by id alone. Moving one within the layout leaves this
   * class unchanged, as long as it stays below the root and keeps its id and type.
   */
  @NonNull
  public final LinearLayout linearPlusStampsIcons;

  @NonNull
  public final LinearLayout linearPlusStampsRow;

  @NonNull
  public final LinearLayout linearPlusStampsText;

  @NonNull
  public final LinearLayout linearPlusStampsTextRow1;

  @NonNull
  public final LinearLayout linearPlusStampsTextRow2;

  /**
   * Only the RecyclerView itself is bound. Its item views come from whatever adapter is later set
   * on it and are not part of this binding.
   */
  @NonNull
  public final RecyclerView recyclerConfirmationItems;

  @NonNull
  public final Space spacePlusBottom;

  @NonNull
  public final Space spacePlusTop;

  @NonNull
  public final TextView textOrderHint;

  @NonNull
  public final TextView textPlusLabelEarned;

  @NonNull
  public final TextView textPlusLabelNumber;

  @NonNull
  public final TextView textPlusLabelStamps;

  @NonNull
  public final TextView textPlusStampsGuidance;

  @NonNull
  public final TextView textReceiptEmailAddress;

  @NonNull
  public final TextView textReceiptEmailLabel;

  @NonNull
  public final TextView textStampsMore;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewPlus;

  /**
   * Private, so instances come only from bind, after each of the 28 views has been checked against
   * null.
   */
  private FragmentConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonFinish, @NonNull MaterialButton buttonViewReceipt,
      @NonNull ImageView imagePlusLabelLogo, @NonNull ImageView imageStamp1,
      @NonNull ImageView imageStamp2, @NonNull ImageView imageStamp3, @NonNull ImageView imageStamp4,
      @NonNull ImageView imageStamp5, @NonNull ImageView imageStampHalf,
      @NonNull LinearLayout linearPlusStampsIcons, @NonNull LinearLayout linearPlusStampsRow,
      @NonNull LinearLayout linearPlusStampsText, @NonNull LinearLayout linearPlusStampsTextRow1,
      @NonNull LinearLayout linearPlusStampsTextRow2,
      @NonNull RecyclerView recyclerConfirmationItems, @NonNull Space spacePlusBottom,
      @NonNull Space spacePlusTop, @NonNull TextView textOrderHint,
      @NonNull TextView textPlusLabelEarned, @NonNull TextView textPlusLabelNumber,
      @NonNull TextView textPlusLabelStamps, @NonNull TextView textPlusStampsGuidance,
      @NonNull TextView textReceiptEmailAddress, @NonNull TextView textReceiptEmailLabel,
      @NonNull TextView textStampsMore, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull View viewPlus) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonViewReceipt = buttonViewReceipt;
    this.imagePlusLabelLogo = imagePlusLabelLogo;
    this.imageStamp1 = imageStamp1;
    this.imageStamp2 = imageStamp2;
    this.imageStamp3 = imageStamp3;
    this.imageStamp4 = imageStamp4;
    this.imageStamp5 = imageStamp5;
    this.imageStampHalf = imageStampHalf;
    this.linearPlusStampsIcons = linearPlusStampsIcons;
    this.linearPlusStampsRow = linearPlusStampsRow;
    this.linearPlusStampsText = linearPlusStampsText;
    this.linearPlusStampsTextRow1 = linearPlusStampsTextRow1;
    this.linearPlusStampsTextRow2 = linearPlusStampsTextRow2;
    this.recyclerConfirmationItems = recyclerConfirmationItems;
    this.spacePlusBottom = spacePlusBottom;
    this.spacePlusTop = spacePlusTop;
    this.textOrderHint = textOrderHint;
    this.textPlusLabelEarned = textPlusLabelEarned;
    this.textPlusLabelNumber = textPlusLabelNumber;
    this.textPlusLabelStamps = textPlusLabelStamps;
    this.textPlusStampsGuidance = textPlusStampsGuidance;
    this.textReceiptEmailAddress = textReceiptEmailAddress;
    this.textReceiptEmailLabel = textReceiptEmailLabel;
    this.textStampsMore = textStampsMore;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.viewPlus = viewPlus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout params not generated against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. Passing
    // the parent still lets it generate the root's layout params.
    View root = inflater.inflate(R.layout.fragment_confirmation, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose subtree holds all 28 ids. Lookup order is fixed, so only the first
   * missing id is ever reported, even if several are absent.
   */
  @NonNull
  public static FragmentConfirmationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Labeled block: a failed lookup breaks out with id unchanged. If button_finish is found but
    // button_view_receipt is missing, id equals R.id.button_view_receipt at the throw, and none of
    // the 26 later ids is checked.
    missingId: {
      id = R.id.button_finish;
      // findChildViewById searches below rootView and never matches rootView itself, so a required
      // id must sit on a descendant.
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.button_view_receipt;
      MaterialButton buttonViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewReceipt == null) {
        break missingId;
      }

      id = R.id.image_plus_label_logo;
      ImageView imagePlusLabelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagePlusLabelLogo == null) {
        break missingId;
      }

      id = R.id.image_stamp_1;
      ImageView imageStamp1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp1 == null) {
        break missingId;
      }

      id = R.id.image_stamp_2;
      ImageView imageStamp2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp2 == null) {
        break missingId;
      }

      id = R.id.image_stamp_3;
      ImageView imageStamp3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp3 == null) {
        break missingId;
      }

      id = R.id.image_stamp_4;
      ImageView imageStamp4 = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp4 == null) {
        break missingId;
      }

      id = R.id.image_stamp_5;
      ImageView imageStamp5 = ViewBindings.findChildViewById(rootView, id);
      if (imageStamp5 == null) {
        break missingId;
      }

      id = R.id.image_stamp_half;
      ImageView imageStampHalf = ViewBindings.findChildViewById(rootView, id);
      if (imageStampHalf == null) {
        break missingId;
      }

      id = R.id.linear_plus_stamps_icons;
      LinearLayout linearPlusStampsIcons = ViewBindings.findChildViewById(rootView, id);
      if (linearPlusStampsIcons == null) {
        break missingId;
      }

      id = R.id.linear_plus_stamps_row;
      LinearLayout linearPlusStampsRow = ViewBindings.findChildViewById(rootView, id);
      if (linearPlusStampsRow == null) {
        break missingId;
      }

      id = R.id.linear_plus_stamps_text;
      LinearLayout linearPlusStampsText = ViewBindings.findChildViewById(rootView, id);
      if (linearPlusStampsText == null) {
        break missingId;
      }

      id = R.id.linear_plus_stamps_text_row_1;
      LinearLayout linearPlusStampsTextRow1 = ViewBindings.findChildViewById(rootView, id);
      if (linearPlusStampsTextRow1 == null) {
        break missingId;
      }

      id = R.id.linear_plus_stamps_text_row_2;
      LinearLayout linearPlusStampsTextRow2 = ViewBindings.findChildViewById(rootView, id);
      if (linearPlusStampsTextRow2 == null) {
        break missingId;
      }

      id = R.id.recycler_confirmation_items;
      RecyclerView recyclerConfirmationItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConfirmationItems == null) {
        break missingId;
      }

      id = R.id.space_plus_bottom;
      Space spacePlusBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacePlusBottom == null) {
        break missingId;
      }

      id = R.id.space_plus_top;
      Space spacePlusTop = ViewBindings.findChildViewById(rootView, id);
      if (spacePlusTop == null) {
        break missingId;
      }

      id = R.id.text_order_hint;
      TextView textOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (textOrderHint == null) {
        break missingId;
      }

      id = R.id.text_plus_label_earned;
      TextView textPlusLabelEarned = ViewBindings.findChildViewById(rootView, id);
      if (textPlusLabelEarned == null) {
        break missingId;
      }

      id = R.id.text_plus_label_number;
      TextView textPlusLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPlusLabelNumber == null) {
        break missingId;
      }

      id = R.id.text_plus_label_stamps;
      TextView textPlusLabelStamps = ViewBindings.findChildViewById(rootView, id);
      if (textPlusLabelStamps == null) {
        break missingId;
      }

      id = R.id.text_plus_stamps_guidance;
      TextView textPlusStampsGuidance = ViewBindings.findChildViewById(rootView, id);
      if (textPlusStampsGuidance == null) {
        break missingId;
      }

      id = R.id.text_receipt_email_address;
      TextView textReceiptEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptEmailAddress == null) {
        break missingId;
      }

      id = R.id.text_receipt_email_label;
      TextView textReceiptEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptEmailLabel == null) {
        break missingId;
      }

      id = R.id.text_stamps_more;
      TextView textStampsMore = ViewBindings.findChildViewById(rootView, id);
      if (textStampsMore == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The id toolbar is also used by the checkout binding. Each bind searches only its own
      // rootView, so the shared name does not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_plus;
      View viewPlus = ViewBindings.findChildViewById(rootView, id);
      if (viewPlus == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The arguments must stay in the constructor's
      // parameter order, since several neighbours share a type and a swap would still compile.
      return new FragmentConfirmationBinding((CoordinatorLayout) rootView, buttonFinish,
          buttonViewReceipt, imagePlusLabelLogo, imageStamp1, imageStamp2, imageStamp3, imageStamp4,
          imageStamp5, imageStampHalf, linearPlusStampsIcons, linearPlusStampsRow,
          linearPlusStampsText, linearPlusStampsTextRow1, linearPlusStampsTextRow2,
          recyclerConfirmationItems, spacePlusBottom, spacePlusTop, textOrderHint,
          textPlusLabelEarned, textPlusLabelNumber, textPlusLabelStamps, textPlusStampsGuidance,
          textReceiptEmailAddress, textReceiptEmailLabel, textStampsMore, textTitle, toolbar,
          viewPlus);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
