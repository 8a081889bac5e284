/*
 * Binds the fragment_customer_review layout, a CoordinatorLayout screen. It holds a toolbar and
 * app bar, a sort AutoCompleteTextView and a TextInputLayout, a RecyclerView and a
 * NestedScrollView, previous and next page buttons with page-number texts, a loading frame and an
 * included error layout. Both inflate overloads and direct calls lead to bind, which checks
 * nineteen IDs in order and throws at the first one absent. The error ID is passed on to
 * ErrorBinding.bind, so that field holds a nested binding rather than a View. The result keeps
 * only final references into the inflated tree.
 */
package com.fenlevel.feature.pdp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.feature.pdp.R;

public final class FragmentCustomerReviewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the root to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AutoCompleteTextView autoCompleteSort;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrev;

  /**
   * Binding for the included error layout, from com.fenlevel.common, so that layout must
   * satisfy ErrorBinding as well.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final FrameLayout frameLoadingAction;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relativePaginationLayout;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final TextView textCurrentPageNumber;

  @NonNull
  public final TextInputLayout textInputSort;

  @NonNull
  public final TextView textOf;

  @NonNull
  public final TextView textPage;

  @NonNull
  public final TextView textScreenTitle;

  @NonNull
  public final TextView textTotalPagesNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Several parameters share a type, such as the two ImageButtons and the six TextViews, so a
   * swapped argument compiles without error. bind must pass the arguments in the same order as the
   * fields, or each field would point at the wrong view.
   */
  private FragmentCustomerReviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AutoCompleteTextView autoCompleteSort,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonPrev, @NonNull ErrorBinding error,
      @NonNull FrameLayout frameLoadingAction, @NonNull LinearLayout linearAppbarContent,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout relativePaginationLayout,
      @NonNull NestedScrollView scroll, @NonNull View statusBarGradient,
      @NonNull TextView textCurrentPageNumber, @NonNull TextInputLayout textInputSort,
      @NonNull TextView textOf, @NonNull TextView textPage, @NonNull TextView textScreenTitle,
      @NonNull TextView textTotalPagesNumber, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.autoCompleteSort = autoCompleteSort;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.linearAppbarContent = linearAppbarContent;
    this.recycler = recycler;
    this.relativePaginationLayout = relativePaginationLayout;
    this.scroll = scroll;
    this.statusBarGradient = statusBarGradient;
    this.textCurrentPageNumber = textCurrentPageNumber;
    this.textInputSort = textInputSort;
    this.textOf = textOf;
    this.textPage = textPage;
    this.textScreenTitle = textScreenTitle;
    this.textTotalPagesNumber = textTotalPagesNumber;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build fitting layout params. Attachment is
    // done explicitly below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_customer_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerReviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.auto_complete_sort;
      AutoCompleteTextView autoCompleteSort = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteSort == null) {
        break missingId;
      }

      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.error;
      // The error include is found as a plain View and then bound by its own binding class. An
      // exception from ErrorBinding.bind leaves this method before frame_loading_action and the
      // later IDs are checked.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.relative_pagination_layout;
      RelativeLayout relativePaginationLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativePaginationLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.text_current_page_number;
      TextView textCurrentPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentPageNumber == null) {
        break missingId;
      }

      id = R.id.text_input_sort;
      TextInputLayout textInputSort = ViewBindings.findChildViewById(rootView, id);
      if (textInputSort == null) {
        break missingId;
      }

      id = R.id.text_of;
      TextView textOf = ViewBindings.findChildViewById(rootView, id);
      if (textOf == null) {
        break missingId;
      }

      id = R.id.text_page;
      TextView textPage = ViewBindings.findChildViewById(rootView, id);
      if (textPage == null) {
        break missingId;
      }

      id = R.id.text_screen_title;
      TextView textScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (textScreenTitle == null) {
        break missingId;
      }

      id = R.id.text_total_pages_number;
      TextView textTotalPagesNumber = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPagesNumber == null) {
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

      // Reached only after all nineteen lookups succeed. A layout root that is not a
      // CoordinatorLayout throws ClassCastException at this cast.
      return new FragmentCustomerReviewBinding((CoordinatorLayout) rootView, appBar,
          autoCompleteSort, buttonNext, buttonPrev, binding_error, frameLoadingAction,
          linearAppbarContent, recycler, relativePaginationLayout, scroll, statusBarGradient,
          textCurrentPageNumber, textInputSort, textOf, textPage, textScreenTitle,
          textTotalPagesNumber, toolbar, toolbarDivider);
    }
    // id still holds the lookup that failed. For example, if only text_of is missing, every ID up
    // to text_input_sort is found and the message names the text_of resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
