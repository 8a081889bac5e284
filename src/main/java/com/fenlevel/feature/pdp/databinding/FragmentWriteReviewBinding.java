/*
 * Holds typed references to the views of the fragment_write_review layout: app bar, submit button,
 * two checkboxes, a rating widget, two text inputs, book detail texts and an included error
 * layout. Both inflate overloads inflate the layout and then hand the root to bind. bind looks up
 * each of the 28 required ids in alphabetical order of id name. It builds the binding only if
 * every lookup finds a view, and otherwise it throws an exception naming the first id that is
 * missing. The instance stores these references in final fields and has no other state.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.pdp.R;

public final class FragmentWriteReviewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts the root to CoordinatorLayout, so a layout with
   * a different root type fails with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final MaterialButton buttonSubmit;

  public final CheckBox checkBoxFreeOfCharge;

  public final CheckBox checkBoxIsBookseller;

  /**
   * Binding of the included error layout; its inner views are reached through this object rather
   * than through direct fields here.
   */
  public final ErrorBinding error;

  public final FrameLayout frameLoadingAction;

  /**
   * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
   * references, so those views can be shown or hidden together through this one field.
   */
  public final Group groupReviewFields;

  public final ImageView imageBook;

  public final ImageView imageCalendar;

  public final LinearLayout linearAppbarContent;

  /**
   * The RatingBar from com.fenlevel.common.widget, not android.widget.RatingBar. The cast in bind
   * needs the layout to declare that exact class or a subclass of it.
   */
  public final RatingBar rating;

  public final NestedScrollView scroll;

  public final View statusBarGradient;

  public final TextView textBookContributors;

  public final TextView textBookFormat;

  public final TextView textBookPublishedDate;

  public final TextView textBookTitle;

  /**
   * TextInputEditText fields, used for reading and setting editable text; any surrounding
   * TextInputLayout is not bound here.
   */
  public final TextInputEditText textInputReviewBody;

  public final TextInputEditText textInputReviewTitle;

  public final TextView textMessage;

  public final TextView textPermissionsError;

  public final TextView textRatingTitle;

  public final TextView textReviewBodyTitle;

  public final TextView textReviewTitle;

  public final TextView textTitle;

  public final Toolbar toolbar;

  public final View toolbarDivider;

  public final View viewSeparator;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it,
   * so none is null.
   */
  private FragmentWriteReviewBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, MaterialButton buttonSubmit,
      CheckBox checkBoxFreeOfCharge, CheckBox checkBoxIsBookseller,
      ErrorBinding error, FrameLayout frameLoadingAction,
      Group groupReviewFields, ImageView imageBook,
      ImageView imageCalendar, LinearLayout linearAppbarContent,
      RatingBar rating, NestedScrollView scroll,
      View statusBarGradient, TextView textBookContributors,
      TextView textBookFormat, TextView textBookPublishedDate,
      TextView textBookTitle, TextInputEditText textInputReviewBody,
      TextInputEditText textInputReviewTitle, TextView textMessage,
      TextView textPermissionsError, TextView textRatingTitle,
      TextView textReviewBodyTitle, TextView textReviewTitle,
      TextView textTitle, Toolbar toolbar, View toolbarDivider,
      View viewSeparator) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonSubmit = buttonSubmit;
    this.checkBoxFreeOfCharge = checkBoxFreeOfCharge;
    this.checkBoxIsBookseller = checkBoxIsBookseller;
    this.error = error;
    this.frameLoadingAction = frameLoadingAction;
    this.groupReviewFields = groupReviewFields;
    this.imageBook = imageBook;
    this.imageCalendar = imageCalendar;
    this.linearAppbarContent = linearAppbarContent;
    this.rating = rating;
    this.scroll = scroll;
    this.statusBarGradient = statusBarGradient;
    this.textBookContributors = textBookContributors;
    this.textBookFormat = textBookFormat;
    this.textBookPublishedDate = textBookPublishedDate;
    this.textBookTitle = textBookTitle;
    this.textInputReviewBody = textInputReviewBody;
    this.textInputReviewTitle = textInputReviewTitle;
    this.textMessage = textMessage;
    this.textPermissionsError = textPermissionsError;
    this.textRatingTitle = textRatingTitle;
    this.textReviewBodyTitle = textReviewBodyTitle;
    this.textReviewTitle = textReviewTitle;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.viewSeparator = viewSeparator;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentWriteReviewBinding inflate(LayoutInflater inflater) {
    // Convenience form that inflates without a parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  public static FragmentWriteReviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand instead of being passed to the inflater, so the inflater
    // returns the layout root that bind expects. parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_write_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWriteReviewBinding bind(View rootView) {
    int id;
    // A labelled block stands in for a goto: any failed lookup breaks to the single throw below,
    // and id still holds the id that failed. Because lookups run in alphabetical order, if both
    // rating and toolbar are missing, the message names rating.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_submit;
      // The cast runs before the null check. If the id exists but names a view of another type,
      // bind throws ClassCastException rather than the missing-view exception.
      MaterialButton buttonSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.check_box_free_of_charge;
      CheckBox checkBoxFreeOfCharge = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFreeOfCharge == null) {
        break missingId;
      }

      id = R.id.check_box_is_bookseller;
      CheckBox checkBoxIsBookseller = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIsBookseller == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The included root is wrapped in its own binding only after its null check, so
      // ErrorBinding.bind never receives null from this method.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.frame_loading_action;
      FrameLayout frameLoadingAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLoadingAction == null) {
        break missingId;
      }

      id = R.id.group_review_fields;
      // A Group is a View subclass and is found like any other child. The views it references are
      // not looked up through it.
      Group groupReviewFields = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupReviewFields == null) {
        break missingId;
      }

      id = R.id.image_book;
      ImageView imageBook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBook == null) {
        break missingId;
      }

      id = R.id.image_calendar;
      ImageView imageCalendar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCalendar == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      // Kept as plain View with no cast, so the layout may declare any view class for this id.
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.text_book_contributors;
      TextView textBookContributors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBookContributors == null) {
        break missingId;
      }

      id = R.id.text_book_format;
      TextView textBookFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBookFormat == null) {
        break missingId;
      }

      id = R.id.text_book_published_date;
      TextView textBookPublishedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBookPublishedDate == null) {
        break missingId;
      }

      id = R.id.text_book_title;
      TextView textBookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBookTitle == null) {
        break missingId;
      }

      id = R.id.text_input_review_body;
      TextInputEditText textInputReviewBody = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputReviewBody == null) {
        break missingId;
      }

      id = R.id.text_input_review_title;
      TextInputEditText textInputReviewTitle = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputReviewTitle == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_permissions_error;
      TextView textPermissionsError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPermissionsError == null) {
        break missingId;
      }

      id = R.id.text_rating_title;
      TextView textRatingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRatingTitle == null) {
        break missingId;
      }

      id = R.id.text_review_body_title;
      TextView textReviewBodyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReviewBodyTitle == null) {
        break missingId;
      }

      id = R.id.text_review_title;
      TextView textReviewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReviewTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // Last of the 28 lookups; reaching the return below means every id was found.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is also the field order.
      // Swapping two arguments of the same type, such as two TextViews, would compile but bind the
      // wrong views.
      return new FragmentWriteReviewBinding((CoordinatorLayout) rootView, appBar, buttonSubmit,
          checkBoxFreeOfCharge, checkBoxIsBookseller, binding_error, frameLoadingAction,
          groupReviewFields, imageBook, imageCalendar, linearAppbarContent, rating, scroll,
          statusBarGradient, textBookContributors, textBookFormat, textBookPublishedDate,
          textBookTitle, textInputReviewBody, textInputReviewTitle, textMessage,
          textPermissionsError, textRatingTitle, textReviewBodyTitle, textReviewTitle, textTitle,
          toolbar, toolbarDivider, viewSeparator);
    }
    // Reached only through a break, so id is the first id that returned null. getResourceName
    // turns it into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
