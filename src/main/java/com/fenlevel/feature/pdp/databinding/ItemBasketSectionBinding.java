/*
 * Holds typed references to the views of the item_basket_section layout: four MaterialButtons, a
 * loading group and progress bar, layout helpers, and three included layouts with their own
 * bindings. Both inflate overloads inflate the layout and then call bind. bind resolves 16 ids in
 * alphabetical order of id name and wraps each include's root with that include's bind method. If
 * any id is missing, it stops there and throws an exception that names that id.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.ItemInternationalTaxMessageBinding;
import com.fenlevel.feature.pdp.R;

public final class ItemBasketSectionBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts the root to ConstraintLayout, so the layout's
   * root element must be that class or a subclass.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier; it positions against the views it references and has no content of
   * its own, but it is still a required lookup.
   */
  public final Barrier barrier;

  public final MaterialButton buttonAddToBasket;

  public final MaterialButton buttonCollect;

  public final MaterialButton buttonPdpPrimaryAction;

  public final MaterialButton buttonSave;

  public final Group groupLoading;

  public final ImageView imageCtaButtonIcon;

  /**
   * Binding from the common module, while the two stock bindings below come from this package; all
   * three are built from an include's root inside bind.
   */
  public final ItemInternationalTaxMessageBinding itemInternationalTaxMessage;

  public final ItemStockOnlineBinding itemStockOnline;

  public final ItemStockShopBinding itemStockShop;

  public final LinearLayout linearButtonsContainer;

  public final View loadingBanner;

  public final ProgressBar progress;

  public final Space space1;

  public final TextView textTitleCtaArea;

  public final View viewBasketSectionBackground;

  /**
   * Private; bind is the only caller, and it passes the three include bindings in place of their
   * raw root views.
   */
  private ItemBasketSectionBinding(ConstraintLayout rootView,
      Barrier barrier, MaterialButton buttonAddToBasket,
      MaterialButton buttonCollect, MaterialButton buttonPdpPrimaryAction,
      MaterialButton buttonSave, Group groupLoading,
      ImageView imageCtaButtonIcon,
      ItemInternationalTaxMessageBinding itemInternationalTaxMessage,
      ItemStockOnlineBinding itemStockOnline,
      ItemStockShopBinding itemStockShop,
      LinearLayout linearButtonsContainer, View loadingBanner,
      ProgressBar progress, Space space1,
      TextView textTitleCtaArea, View viewBasketSectionBackground) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonAddToBasket = buttonAddToBasket;
    this.buttonCollect = buttonCollect;
    this.buttonPdpPrimaryAction = buttonPdpPrimaryAction;
    this.buttonSave = buttonSave;
    this.groupLoading = groupLoading;
    this.imageCtaButtonIcon = imageCtaButtonIcon;
    this.itemInternationalTaxMessage = itemInternationalTaxMessage;
    this.itemStockOnline = itemStockOnline;
    this.itemStockShop = itemStockShop;
    this.linearButtonsContainer = linearButtonsContainer;
    this.loadingBanner = loadingBanner;
    this.progress = progress;
    this.space1 = space1;
    this.textTitleCtaArea = textTitleCtaArea;
    this.viewBasketSectionBackground = viewBasketSectionBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBasketSectionBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params come only from
    // whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  public static ItemBasketSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the item's own root, which bind then
    // casts. If attachToParent is true, the item is added to parent by hand, and a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_basket_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBasketSectionBinding bind(View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the failing view. For
    // example, if the barrier and all four buttons are found but group_loading is absent, the
    // message names group_loading, and the views after it are never looked up.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_add_to_basket;
      MaterialButton buttonAddToBasket = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBasket == null) {
        break missingId;
      }

      id = R.id.button_collect;
      MaterialButton buttonCollect = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCollect == null) {
        break missingId;
      }

      id = R.id.button_pdp_primary_action;
      MaterialButton buttonPdpPrimaryAction = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPdpPrimaryAction == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton buttonSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.group_loading;
      Group groupLoading = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.image_cta_button_icon;
      ImageView imageCtaButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCtaButtonIcon == null) {
        break missingId;
      }

      id = R.id.item_international_tax_message;
      View itemInternationalTaxMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemInternationalTaxMessage == null) {
        break missingId;
      }
      // The include's root is wrapped only after its null check. Views inside the include are
      // checked by ItemInternationalTaxMessageBinding.bind, which may throw its own exception.
      ItemInternationalTaxMessageBinding binding_itemInternationalTaxMessage = ItemInternationalTaxMessageBinding.bind(itemInternationalTaxMessage);

      id = R.id.item_stock_online;
      View itemStockOnline = ViewBindings.findChildViewById(rootView, id);
      if (itemStockOnline == null) {
        break missingId;
      }
      // Same pattern as the tax message include: find the include's root, null-check it, then let
      // the include's own binding resolve its children.
      ItemStockOnlineBinding binding_itemStockOnline = ItemStockOnlineBinding.bind(itemStockOnline);

      id = R.id.item_stock_shop;
      View itemStockShop = ViewBindings.findChildViewById(rootView, id);
      if (itemStockShop == null) {
        break missingId;
      }
      ItemStockShopBinding binding_itemStockShop = ItemStockShopBinding.bind(itemStockShop);

      id = R.id.linear_buttons_container;
      LinearLayout linearButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearButtonsContainer == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      View loadingBanner = ViewBindings.findChildViewById(rootView, id);
      if (loadingBanner == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.space_1;
      // Looked up as a required view even though a Space draws nothing, so removing it from the
      // layout makes bind throw.
      Space space1 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.text_title_cta_area;
      TextView textTitleCtaArea = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitleCtaArea == null) {
        break missingId;
      }

      id = R.id.view_basket_section_background;
      View viewBasketSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBasketSectionBackground == null) {
        break missingId;
      }

      // Reached only if all 16 lookups succeed. Arguments follow the constructor's parameter
      // order, and the included layouts are passed as bindings rather than views.
      return new ItemBasketSectionBinding((ConstraintLayout) rootView, barrier, buttonAddToBasket,
          buttonCollect, buttonPdpPrimaryAction, buttonSave, groupLoading, imageCtaButtonIcon,
          binding_itemInternationalTaxMessage, binding_itemStockOnline, binding_itemStockShop,
          linearButtonsContainer, loadingBanner, progress, space1, textTitleCtaArea,
          viewBasketSectionBackground);
    }
    // getResourceName turns the failing int id into a "package:id/name" string, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
