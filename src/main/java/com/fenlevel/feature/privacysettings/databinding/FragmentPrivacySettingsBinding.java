/*
 * Binds the fragment_privacy_settings layout, which has a CoordinatorLayout root, to typed fields.
 * The fields cover the app bar, toolbar and divider views, a NestedScrollView, a footer frame with
 * a continue button, a cookie-policy text, and four rows bound through ItemPrivacySettingBinding.
 * inflate creates the layout and passes it to bind. bind resolves each id in turn, and for each of
 * the four row ids it wraps the found view in a nested binding, so the rows' own children are
 * checked as well. The first view that cannot be found stops binding with a NullPointerException
 * that names its id.
 */
package com.fenlevel.feature.privacysettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.privacysettings.R;

public final class FragmentPrivacySettingsBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final FrameLayout frameFooter;

  /**
   * Each of the four item fields is a nested binding, not a View. Reach the row's root through its
   * getRoot, and its switch and texts through its own fields.
   */
  @NonNull
  public final ItemPrivacySettingBinding itemFunctionalAndAnalytical;

  @NonNull
  public final ItemPrivacySettingBinding itemNecessary;

  @NonNull
  public final ItemPrivacySettingBinding itemPerformance;

  @NonNull
  public final ItemPrivacySettingBinding itemTrackingAndTargeting;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Typed as plain View, like toolbarDivider, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final TextView textCookiePolicyBody;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Private and exposed only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentPrivacySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonContinue,
      @NonNull FrameLayout frameFooter,
      @NonNull ItemPrivacySettingBinding itemFunctionalAndAnalytical,
      @NonNull ItemPrivacySettingBinding itemNecessary,
      @NonNull ItemPrivacySettingBinding itemPerformance,
      @NonNull ItemPrivacySettingBinding itemTrackingAndTargeting,
      @NonNull LinearLayout linearAppbarContent, @NonNull NestedScrollView scroll,
      @NonNull View statusBarGradient, @NonNull TextView textCookiePolicyBody,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContinue = buttonContinue;
    this.frameFooter = frameFooter;
    this.itemFunctionalAndAnalytical = itemFunctionalAndAnalytical;
    this.itemNecessary = itemNecessary;
    this.itemPerformance = itemPerformance;
    this.itemTrackingAndTargeting = itemTrackingAndTargeting;
    this.linearAppbarContent = linearAppbarContent;
    this.scroll = scroll;
    this.statusBarGradient = statusBarGradient;
    this.textCookiePolicyBody = textCookiePolicyBody;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is used only to build layout params. addView then
    // attaches the root when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Ids are checked in the order listed, and the first absent one is reported. If app_bar and
    // button_continue exist but frame_footer does not, the exception names frame_footer and
    // nothing after it is looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.frame_footer;
      FrameLayout frameFooter = ViewBindings.findChildViewById(rootView, id);
      if (frameFooter == null) {
        break missingId;
      }

      id = R.id.item_functional_and_analytical;
      View itemFunctionalAndAnalytical = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionalAndAnalytical == null) {
        break missingId;
      }
      // The row is bound as soon as it is found, so a row that lacks one of its own children
      // throws from ItemPrivacySettingBinding.bind with that child's id, before any later id here
      // is checked.
      ItemPrivacySettingBinding binding_itemFunctionalAndAnalytical = ItemPrivacySettingBinding.bind(itemFunctionalAndAnalytical);

      id = R.id.item_necessary;
      View itemNecessary = ViewBindings.findChildViewById(rootView, id);
      if (itemNecessary == null) {
        break missingId;
      }
      // Each nested bind searches only under its own row view, so the four rows can all use the
      // same child ids and each binding still gets its own row's views.
      ItemPrivacySettingBinding binding_itemNecessary = ItemPrivacySettingBinding.bind(itemNecessary);

      id = R.id.item_performance;
      View itemPerformance = ViewBindings.findChildViewById(rootView, id);
      if (itemPerformance == null) {
        break missingId;
      }
      // Same find-then-bind step as the other rows; the order of these four steps decides which
      // failure surfaces first.
      ItemPrivacySettingBinding binding_itemPerformance = ItemPrivacySettingBinding.bind(itemPerformance);

      id = R.id.item_tracking_and_targeting;
      View itemTrackingAndTargeting = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackingAndTargeting == null) {
        break missingId;
      }
      // Last of the four rows. After it, the remaining lookups are plain views again.
      ItemPrivacySettingBinding binding_itemTrackingAndTargeting = ItemPrivacySettingBinding.bind(itemTrackingAndTargeting);

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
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

      id = R.id.text_cookie_policy_body;
      TextView textCookiePolicyBody = ViewBindings.findChildViewById(rootView, id);
      if (textCookiePolicyBody == null) {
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

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException after every lookup has passed.
      return new FragmentPrivacySettingsBinding((CoordinatorLayout) rootView, appBar, buttonContinue,
          frameFooter, binding_itemFunctionalAndAnalytical, binding_itemNecessary, binding_itemPerformance,
          binding_itemTrackingAndTargeting, linearAppbarContent, scroll, statusBarGradient,
          textCookiePolicyBody, toolbar, toolbarDivider);
    }
    // Only a break leads here, with id holding the first absent view. Failures inside a nested row
    // bind do not pass through this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
