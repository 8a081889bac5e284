/*
 * Wraps the inflated myplus_registered layout and gives callers typed references to twenty-seven
 * views, to two nested bindings for included drawer layouts, and to the NestedScrollView root.
 * Both inflate overloads finish in bind, which looks up every id in a fixed order. It builds the
 * object only when all of them are found, so no field is ever null. For each drawer, bind first
 * finds the included view by id and then hands it to that layout's own bind method, so the drawers
 * are reached through their own bindings instead of as raw views.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;
import com.fenlevel.common.util.TextViewEmailMiddleEllipsize;

/**
 * The constructor is private and all fields are final, so a binding comes only from bind and keeps
 * the same views for as long as it exists.
 */
public final class MyplusRegisteredBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower NestedScrollView type, so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barriers and the guideline below are ConstraintLayout helpers rather than visible content, yet
   * bind still requires each one, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierDrawers;

  @NonNull
  public final Barrier barrierHeaderSection;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final MaterialButton buttonCompleteRegistration;

  @NonNull
  public final MaterialButton buttonLearnMore;

  @NonNull
  public final ConstraintLayout constraintMyplusRegistered;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * Setting the visibility of a ConstraintLayout Group applies it to every view the group
   * references, so one call on this field shows or hides a whole set of views.
   */
  @NonNull
  public final Group groupBalance;

  @NonNull
  public final Group groupRegistrationNotCompleted;

  @NonNull
  public final Group groupStampsIcon;

  @NonNull
  public final Group groupStampsText;

  @NonNull
  public final Guideline guideDragHandle;

  @NonNull
  public final ImageView imageInnerRing;

  @NonNull
  public final ImageView imageRing;

  @NonNull
  public final ImageView imageRingStamp;

  @NonNull
  public final ImageView imageFenlevelPlusLogo;

  @NonNull
  public final LinearLayout linearOpenMessages;

  /**
   * Holds a binding built from the view found at plus_drawer_back, not the view itself, so the
   * drawer's children are reached through this object's own fields.
   */
  @NonNull
  public final PlusDrawerBackBinding plusDrawerBack;

  /**
   * Built the same way from the view found at plus_drawer_front.
   */
  @NonNull
  public final PlusDrawerFrontBinding plusDrawerFront;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textClosedMessage;

  /**
   * Declared with the custom TextViewEmailMiddleEllipsize type, so the layout must place that
   * class at text_email for bind to succeed.
   */
  @NonNull
  public final TextViewEmailMiddleEllipsize textEmail;

  @NonNull
  public final TextView textOpenMessage1;

  @NonNull
  public final TextView textOpenMessage2;

  @NonNull
  public final TextView textStampsAway;

  @NonNull
  public final TextView textTitleBalance;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final TextView textYourNextTen;

  /**
   * Only stores what bind passes in; the non-null guarantee on every field comes from bind's
   * checks, not from this constructor.
   */
  private MyplusRegisteredBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierDrawers, @NonNull Barrier barrierHeaderSection,
      @NonNull Barrier barrierTop, @NonNull MaterialButton buttonCompleteRegistration,
      @NonNull MaterialButton buttonLearnMore,
      @NonNull ConstraintLayout constraintMyplusRegistered,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull Group groupBalance,
      @NonNull Group groupRegistrationNotCompleted, @NonNull Group groupStampsIcon,
      @NonNull Group groupStampsText, @NonNull Guideline guideDragHandle,
      @NonNull ImageView imageInnerRing, @NonNull ImageView imageRing,
      @NonNull ImageView imageRingStamp, @NonNull ImageView imageFenlevelPlusLogo,
      @NonNull LinearLayout linearOpenMessages, @NonNull PlusDrawerBackBinding plusDrawerBack,
      @NonNull PlusDrawerFrontBinding plusDrawerFront, @NonNull Space space,
      @NonNull TextView textBalance, @NonNull TextView textClosedMessage,
      @NonNull TextViewEmailMiddleEllipsize textEmail, @NonNull TextView textOpenMessage1,
      @NonNull TextView textOpenMessage2, @NonNull TextView textStampsAway,
      @NonNull TextView textTitleBalance, @NonNull TextView textWelcome,
      @NonNull TextView textYourNextTen) {
    this.rootView = rootView;
    this.barrierDrawers = barrierDrawers;
    this.barrierHeaderSection = barrierHeaderSection;
    this.barrierTop = barrierTop;
    this.buttonCompleteRegistration = buttonCompleteRegistration;
    this.buttonLearnMore = buttonLearnMore;
    this.constraintMyplusRegistered = constraintMyplusRegistered;
    this.dragHandle = dragHandle;
    this.groupBalance = groupBalance;
    this.groupRegistrationNotCompleted = groupRegistrationNotCompleted;
    this.groupStampsIcon = groupStampsIcon;
    this.groupStampsText = groupStampsText;
    this.guideDragHandle = guideDragHandle;
    this.imageInnerRing = imageInnerRing;
    this.imageRing = imageRing;
    this.imageRingStamp = imageRingStamp;
    this.imageFenlevelPlusLogo = imageFenlevelPlusLogo;
    this.linearOpenMessages = linearOpenMessages;
    this.plusDrawerBack = plusDrawerBack;
    this.plusDrawerFront = plusDrawerFront;
    this.space = space;
    this.textBalance = textBalance;
    this.textClosedMessage = textClosedMessage;
    this.textEmail = textEmail;
    this.textOpenMessage1 = textOpenMessage1;
    this.textOpenMessage2 = textOpenMessage2;
    this.textStampsAway = textStampsAway;
    this.textTitleBalance = textTitleBalance;
    this.textWelcome = textWelcome;
    this.textYourNextTen = textYourNextTen;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static MyplusRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyplusRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attaching is left to addView, so root is
    // always the layout's own root. A true attachToParent requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.myplus_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView root of this layout; the cast at the end throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static MyplusRegisteredBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and id still holds the
    // value set just before that lookup.
    missingId: {
      // The order of the checks decides which id is reported: if barrier_top and text_welcome were
      // both absent, checking stops at barrier_top and only that id is named.
      id = R.id.barrier_drawers;
      // The result is assigned to a typed local, so a view of the wrong class at this id throws
      // ClassCastException here rather than reaching the missing-id message.
      Barrier barrierDrawers = ViewBindings.findChildViewById(rootView, id);
      if (barrierDrawers == null) {
        break missingId;
      }

      id = R.id.barrier_header_section;
      Barrier barrierHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeaderSection == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.button_complete_registration;
      MaterialButton buttonCompleteRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompleteRegistration == null) {
        break missingId;
      }

      id = R.id.button_learn_more;
      MaterialButton buttonLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLearnMore == null) {
        break missingId;
      }

      id = R.id.constraint_myplus_registered;
      ConstraintLayout constraintMyplusRegistered = ViewBindings.findChildViewById(rootView, id);
      if (constraintMyplusRegistered == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.group_balance;
      Group groupBalance = ViewBindings.findChildViewById(rootView, id);
      if (groupBalance == null) {
        break missingId;
      }

      id = R.id.group_registration_not_completed;
      Group groupRegistrationNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (groupRegistrationNotCompleted == null) {
        break missingId;
      }

      id = R.id.group_stamps_icon;
      Group groupStampsIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupStampsIcon == null) {
        break missingId;
      }

      id = R.id.group_stamps_text;
      Group groupStampsText = ViewBindings.findChildViewById(rootView, id);
      if (groupStampsText == null) {
        break missingId;
      }

      id = R.id.guide_drag_handle;
      Guideline guideDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (guideDragHandle == null) {
        break missingId;
      }

      id = R.id.image_inner_ring;
      ImageView imageInnerRing = ViewBindings.findChildViewById(rootView, id);
      if (imageInnerRing == null) {
        break missingId;
      }

      id = R.id.image_ring;
      ImageView imageRing = ViewBindings.findChildViewById(rootView, id);
      if (imageRing == null) {
        break missingId;
      }

      id = R.id.image_ring_stamp;
      ImageView imageRingStamp = ViewBindings.findChildViewById(rootView, id);
      if (imageRingStamp == null) {
        break missingId;
      }

      id = R.id.image_fenlevel_plus_logo;
      ImageView imageFenlevelPlusLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageFenlevelPlusLogo == null) {
        break missingId;
      }

      id = R.id.linear_open_messages;
      LinearLayout linearOpenMessages = ViewBindings.findChildViewById(rootView, id);
      if (linearOpenMessages == null) {
        break missingId;
      }

      id = R.id.plus_drawer_back;
      // Looked up as a plain View, because what is stored is the binding built from it on the line
      // below.
      View plusDrawerBack = ViewBindings.findChildViewById(rootView, id);
      if (plusDrawerBack == null) {
        break missingId;
      }
      // Runs only after the null check, so PlusDrawerBackBinding.bind is never handed null. An
      // exception thrown inside that call leaves bind directly and does not go through the
      // missing-id path.
      PlusDrawerBackBinding binding_plusDrawerBack = PlusDrawerBackBinding.bind(plusDrawerBack);

      id = R.id.plus_drawer_front;
      View plusDrawerFront = ViewBindings.findChildViewById(rootView, id);
      if (plusDrawerFront == null) {
        break missingId;
      }
      // Same pattern as the back drawer: find the included view, check it, then bind it with its
      // own binding class.
      PlusDrawerFrontBinding binding_plusDrawerFront = PlusDrawerFrontBinding.bind(plusDrawerFront);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_balance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      id = R.id.text_closed_message;
      TextView textClosedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textClosedMessage == null) {
        break missingId;
      }

      id = R.id.text_email;
      // If the layout puts a plain TextView at text_email, this assignment fails with
      // ClassCastException before the null check is reached.
      TextViewEmailMiddleEllipsize textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_open_message_1;
      TextView textOpenMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textOpenMessage1 == null) {
        break missingId;
      }

      id = R.id.text_open_message_2;
      TextView textOpenMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textOpenMessage2 == null) {
        break missingId;
      }

      id = R.id.text_stamps_away;
      TextView textStampsAway = ViewBindings.findChildViewById(rootView, id);
      if (textStampsAway == null) {
        break missingId;
      }

      id = R.id.text_title_balance;
      TextView textTitleBalance = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBalance == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.text_your_next_ten;
      TextView textYourNextTen = ViewBindings.findChildViewById(rootView, id);
      if (textYourNextTen == null) {
        break missingId;
      }

      // Reached only after every lookup and both nested binds have succeeded; the two drawer
      // arguments are the nested bindings, not the raw views found for them.
      return new MyplusRegisteredBinding((NestedScrollView) rootView, barrierDrawers,
          barrierHeaderSection, barrierTop, buttonCompleteRegistration, buttonLearnMore,
          constraintMyplusRegistered, dragHandle, groupBalance, groupRegistrationNotCompleted,
          groupStampsIcon, groupStampsText, guideDragHandle, imageInnerRing, imageRing,
          imageRingStamp, imageFenlevelPlusLogo, linearOpenMessages, binding_plusDrawerBack,
          binding_plusDrawerFront, space, textBalance, textClosedMessage, textEmail, textOpenMessage1,
          textOpenMessage2, textStampsAway, textTitleBalance, textWelcome, textYourNextTen);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
