/*
 * Holds typed references to the views of one item_hybrid_basket row, with a nested binding for the
 * included international tax message layout. Either inflate overload inflates the layout
 * unattached and hands its root to bind, which looks up the fifteen children one by one in field
 * order. Only when all are found does bind create the holder through the private constructor, so
 * every public field is non-null on any holder. The first id not found ends the lookups with a
 * NullPointerException naming it.
 */
package com.fenlevel.feature.hybridbasket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.ItemInternationalTaxMessageBinding;
import com.fenlevel.feature.hybridbasket.R;

/**
 * One book row of the hybrid basket.
 */
public final class ItemHybridBasketBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, and typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDecrease;

  @NonNull
  public final MaterialButton buttonIncrease;

  @NonNull
  public final MaterialButton buttonRemove;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageAvailability;

  @NonNull
  public final ImageView imageSaveForLater;

  /**
   * A binding, not a view: its root is the view found under R.id.item_international_tax_message.
   */
  @NonNull
  public final ItemInternationalTaxMessageBinding itemInternationalTaxMessage;

  @NonNull
  public final LinearLayout linearSaveForLater;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textAvailability;

  @NonNull
  public final TextView textBookType;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPricePrevious;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only place that builds a holder, and only once every view has been
   * found.
   */
  private ItemHybridBasketBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDecrease, @NonNull MaterialButton buttonIncrease,
      @NonNull MaterialButton buttonRemove, @NonNull ImageView image,
      @NonNull ImageView imageAvailability, @NonNull ImageView imageSaveForLater,
      @NonNull ItemInternationalTaxMessageBinding itemInternationalTaxMessage,
      @NonNull LinearLayout linearSaveForLater, @NonNull TextView textAuthor,
      @NonNull TextView textAvailability, @NonNull TextView textBookType,
      @NonNull TextView textPrice, @NonNull TextView textPricePrevious,
      @NonNull TextView textQuantity, @NonNull TextView textTitle) {
    // Stores each argument unchanged; the fields are final, so a holder keeps the same views for
    // its whole life.
    this.rootView = rootView;
    this.buttonDecrease = buttonDecrease;
    this.buttonIncrease = buttonIncrease;
    this.buttonRemove = buttonRemove;
    this.image = image;
    this.imageAvailability = imageAvailability;
    this.imageSaveForLater = imageSaveForLater;
    this.itemInternationalTaxMessage = itemInternationalTaxMessage;
    this.linearSaveForLater = linearSaveForLater;
    this.textAuthor = textAuthor;
    this.textAvailability = textAvailability;
    this.textBookType = textBookType;
    this.textPrice = textPrice;
    this.textPricePrevious = textPricePrevious;
    this.textQuantity = textQuantity;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHybridBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHybridBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so the returned view is the row's root rather than
    // the parent. The root is then added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hybrid_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHybridBasketBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on any break it names the view that came back null.
    missingId: {
      id = R.id.button_decrease;
      // A view under the id but of a different class throws ClassCastException here instead of
      // breaking out.
      MaterialButton buttonDecrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrease == null) {
        break missingId;
      }

      id = R.id.button_increase;
      MaterialButton buttonIncrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrease == null) {
        break missingId;
      }

      id = R.id.button_remove;
      MaterialButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_availability;
      ImageView imageAvailability = ViewBindings.findChildViewById(rootView, id);
      if (imageAvailability == null) {
        break missingId;
      }

      id = R.id.image_save_for_later;
      ImageView imageSaveForLater = ViewBindings.findChildViewById(rootView, id);
      if (imageSaveForLater == null) {
        break missingId;
      }

      id = R.id.item_international_tax_message;
      // Looked up as a plain View, since only its binding is kept.
      View itemInternationalTaxMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemInternationalTaxMessage == null) {
        break missingId;
      }
      // The included view is bound here, before linear_save_for_later and the rest are looked up,
      // so anything this bind throws comes ahead of their checks.
      ItemInternationalTaxMessageBinding binding_itemInternationalTaxMessage = ItemInternationalTaxMessageBinding.bind(itemInternationalTaxMessage);

      id = R.id.linear_save_for_later;
      LinearLayout linearSaveForLater = ViewBindings.findChildViewById(rootView, id);
      if (linearSaveForLater == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_availability;
      TextView textAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textAvailability == null) {
        break missingId;
      }

      id = R.id.text_book_type;
      TextView textBookType = ViewBindings.findChildViewById(rootView, id);
      if (textBookType == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_previous;
      TextView textPricePrevious = ViewBindings.findChildViewById(rootView, id);
      if (textPricePrevious == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHybridBasketBinding((ConstraintLayout) rootView, buttonDecrease,
          buttonIncrease, buttonRemove, image, imageAvailability, imageSaveForLater,
          binding_itemInternationalTaxMessage, linearSaveForLater, textAuthor, textAvailability,
          textBookType, textPrice, textPricePrevious, textQuantity, textTitle);
    }
    // If only text_quantity were absent, the thirteen lookups before it succeed, id holds
    // R.id.text_quantity here, and the message ends in its resource name, of the form
    // package:id/text_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
