/*
 * Binds the fragment_clickcollect layout into one object of typed final fields. The layout is a
 * CoordinatorLayout screen with an app bar, a toolbar, scrolling content, shop selection, reserve
 * and result buttons, a loading frame and availability views. Callers either use one of the
 * inflate overloads or bind an already inflated root. Every path runs bind, which looks up
 * twenty-two IDs in a fixed order and stops at the first one absent. The item_book ID is an
 * included layout, so it is passed on to ItemBookPdpBinding.bind and stored as that nested binding
 * rather than as a plain view.
 */
package com.fenlevel.feature.pdp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.pdp.R;

public final class FragmentClickcollectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as CoordinatorLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonReserve;

  @NonNull
  public final MaterialButton buttonResultCta;

  @NonNull
  public final MaterialButton buttonSelectShop;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ConstraintLayout constraintShopSelect;

  @NonNull
  public final FrameLayout frameButtonReserve;

  @NonNull
  public final FrameLayout frameLoadingAction;

  /**
   * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
   * references in the layout, so the referenced views can be shown or hidden together through this
   * one field.
   */
  @NonNull
  public final Group groupAvailable;

  @NonNull
  public final Group groupResult;

  @NonNull
  public final ImageView imagePin;

  /**
   * A nested binding for the included item_book layout, not a View; the views inside that include
   * are reached through this object.
   */
  @NonNull
  public final ItemBookPdpBinding itemBook;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final ProgressBar progressAvailabilitiesReservations;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final TextView textAvailable;

  @NonNull
  public final TextView textCollect;

  @NonNull
  public final TextView textResultDetails;

  @NonNull
  public final TextView textResultTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Private, and fed only by bind. Several parameters share a type, such as the three
   * MaterialButtons and the two Groups, so a swapped argument would still compile; bind must pass
   * them in the same order as the fields.
   */
  private FragmentClickcollectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonReserve,
      @NonNull MaterialButton buttonResultCta, @NonNull MaterialButton buttonSelectShop,
      @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout constraintShopSelect,
      @NonNull FrameLayout frameButtonReserve, @NonNull FrameLayout frameLoadingAction,
      @NonNull Group groupAvailable, @NonNull Group groupResult, @NonNull ImageView imagePin,
      @NonNull ItemBookPdpBinding itemBook, @NonNull LinearLayout linearAppbarContent,
      @NonNull ProgressBar progressAvailabilitiesReservations, @NonNull NestedScrollView scrollView,
      @NonNull View statusBarGradient, @NonNull TextView textAvailable,
      @NonNull TextView textCollect, @NonNull TextView textResultDetails,
      @NonNull TextView textResultTitle, @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonReserve = buttonReserve;
    this.buttonResultCta = buttonResultCta;
    this.buttonSelectShop = buttonSelectShop;
    this.constraint = constraint;
    this.constraintShopSelect = constraintShopSelect;
    this.frameButtonReserve = frameButtonReserve;
    this.frameLoadingAction = frameLoadingAction;
    this.groupAvailable = groupAvailable;
    this.groupResult = groupResult;
    this.imagePin = imagePin;
    this.itemBook = itemBook;
    this.linearAppbarContent = linearAppbarContent;
    this.progressAvailabilitiesReservations = progressAvailabilitiesReservations;
    this.scrollView = scrollView;
    this.statusBarGradient = statusBarGradient;
    this.textAvailable = textAvailable;
    this.textCollect = textCollect;
    this.textResultDetails = textResultDetails;
    this.textResultTitle = textResultTitle;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClickcollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClickcollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The view is added manually when
    // attachToParent is true, and a null parent with true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_clickcollect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClickcollectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_reserve;
      MaterialButton buttonReserve = ViewBindings.findChildViewById(rootView, id);
      if (buttonReserve == null) {
        break missingId;
      }

      id = R.id.button_result_cta;
      MaterialButton buttonResultCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonResultCta == null) {
        break missingId;
      }

      id = R.id.button_select_shop;
      MaterialButton buttonSelectShop = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectShop == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.constraint_shop_select;
      ConstraintLayout constraintShopSelect = ViewBindings.findChildViewById(rootView, id);
      if (constraintShopSelect == null) {
        break missingId;
      }

      id = R.id.frame_button_reserve;
      FrameLayout frameButtonReserve = ViewBindings.findChildViewById(rootView, id);
      if (frameButtonReserve == null) {
        break missingId;
      }

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.group_available;
      Group groupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (groupAvailable == null) {
        break missingId;
      }

      id = R.id.group_result;
      Group groupResult = ViewBindings.findChildViewById(rootView, id);
      if (groupResult == null) {
        break missingId;
      }

      id = R.id.image_pin;
      ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
      if (imagePin == null) {
        break missingId;
      }

      id = R.id.item_book;
      // Looked up as a plain View because it is the root of an included layout. A null here is
      // reported as item_book. Any exception thrown by the nested bind propagates out of this
      // method before linear_appbar_content and the later IDs are checked.
      View itemBook = ViewBindings.findChildViewById(rootView, id);
      if (itemBook == null) {
        break missingId;
      }
      ItemBookPdpBinding binding_itemBook = ItemBookPdpBinding.bind(itemBook);

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.progress_availabilities_reservations;
      ProgressBar progressAvailabilitiesReservations = ViewBindings.findChildViewById(rootView, id);
      if (progressAvailabilitiesReservations == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.text_available;
      TextView textAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textAvailable == null) {
        break missingId;
      }

      id = R.id.text_collect;
      TextView textCollect = ViewBindings.findChildViewById(rootView, id);
      if (textCollect == null) {
        break missingId;
      }

      id = R.id.text_result_details;
      TextView textResultDetails = ViewBindings.findChildViewById(rootView, id);
      if (textResultDetails == null) {
        break missingId;
      }

      id = R.id.text_result_title;
      TextView textResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textResultTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast requires the layout root to be
      // a CoordinatorLayout; any other root type throws ClassCastException.
      return new FragmentClickcollectBinding((CoordinatorLayout) rootView, appBar, buttonReserve,
          buttonResultCta, buttonSelectShop, constraint, constraintShopSelect, frameButtonReserve,
          frameLoadingAction, groupAvailable, groupResult, imagePin, binding_itemBook,
          linearAppbarContent, progressAvailabilitiesReservations, scrollView, statusBarGradient,
          textAvailable, textCollect, textResultDetails, textResultTitle, toolbar, toolbarDivider);
    }
    // Only the break paths land here, with id left at the failed lookup. For example, a layout
    // that has every earlier view but lacks toolbar produces a message naming the toolbar
    // resource, even if toolbar_divider is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
