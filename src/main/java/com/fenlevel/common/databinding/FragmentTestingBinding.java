/*
 * Binds the testing screen layout, a ConstraintLayout root with thirteen required children: five
 * MaterialButtons, a close button, four TextViews, two TextInputLayouts and one TextInputEditText.
 * Both inflate overloads build R.layout.fragment_testing and pass it to bind; bind can also wrap a
 * view inflated elsewhere. bind resolves the children in alphabetical order of their field names
 * and aborts at the first missing one with a NullPointerException naming its resource, so a
 * returned binding has no null fields.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.common.R;

public final class FragmentTestingBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and set once in the constructor, so holders can keep them for the
   * binding's lifetime.
   */
  @NonNull
  public final MaterialButton buttonAllComponentsTestPage;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonFallbackComponentsTestPage;

  @NonNull
  public final MaterialButton buttonGetFcmToken;

  @NonNull
  public final MaterialButton buttonScheduleTestNotification;

  @NonNull
  public final MaterialButton buttonSimpleTestPage;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textBuildNumber;

  @NonNull
  public final TextView textDevice;

  @NonNull
  public final TextInputLayout textInputApiEnv;

  /**
   * The deep link TextInputLayout and the TextInputEditText below are looked up separately by
   * their own ids, so each must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout textInputDeepLink;

  @NonNull
  public final TextInputEditText textInputEditDeepLink;

  @NonNull
  public final TextView textOsVersion;

  /**
   * Takes the root and the thirteen children in the same order bind finds them.
   */
  private FragmentTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAllComponentsTestPage, @NonNull ImageButton buttonClose,
      @NonNull MaterialButton buttonFallbackComponentsTestPage,
      @NonNull MaterialButton buttonGetFcmToken,
      @NonNull MaterialButton buttonScheduleTestNotification,
      @NonNull MaterialButton buttonSimpleTestPage, @NonNull TextView textAppVersion,
      @NonNull TextView textBuildNumber, @NonNull TextView textDevice,
      @NonNull TextInputLayout textInputApiEnv, @NonNull TextInputLayout textInputDeepLink,
      @NonNull TextInputEditText textInputEditDeepLink, @NonNull TextView textOsVersion) {
    this.rootView = rootView;
    this.buttonAllComponentsTestPage = buttonAllComponentsTestPage;
    this.buttonClose = buttonClose;
    this.buttonFallbackComponentsTestPage = buttonFallbackComponentsTestPage;
    this.buttonGetFcmToken = buttonGetFcmToken;
    this.buttonScheduleTestNotification = buttonScheduleTestNotification;
    this.buttonSimpleTestPage = buttonSimpleTestPage;
    this.textAppVersion = textAppVersion;
    this.textBuildNumber = textBuildNumber;
    this.textDevice = textDevice;
    this.textInputApiEnv = textInputApiEnv;
    this.textInputDeepLink = textInputDeepLink;
    this.textInputEditDeepLink = textInputEditDeepLink;
    this.textOsVersion = textOsVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing supplies LayoutParams for the root, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching is done by addView only when requested, and that
    // call throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. With both button_close and text_device
      // absent, the block breaks at button_close, because it is checked second.
      id = R.id.button_all_components_test_page;
      MaterialButton buttonAllComponentsTestPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllComponentsTestPage == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_fallback_components_test_page;
      MaterialButton buttonFallbackComponentsTestPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonFallbackComponentsTestPage == null) {
        break missingId;
      }

      id = R.id.button_get_fcm_token;
      MaterialButton buttonGetFcmToken = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetFcmToken == null) {
        break missingId;
      }

      id = R.id.button_schedule_test_notification;
      MaterialButton buttonScheduleTestNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonScheduleTestNotification == null) {
        break missingId;
      }

      id = R.id.button_simple_test_page;
      MaterialButton buttonSimpleTestPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleTestPage == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_build_number;
      TextView textBuildNumber = ViewBindings.findChildViewById(rootView, id);
      if (textBuildNumber == null) {
        break missingId;
      }

      id = R.id.text_device;
      TextView textDevice = ViewBindings.findChildViewById(rootView, id);
      if (textDevice == null) {
        break missingId;
      }

      id = R.id.text_input_api_env;
      TextInputLayout textInputApiEnv = ViewBindings.findChildViewById(rootView, id);
      if (textInputApiEnv == null) {
        break missingId;
      }

      id = R.id.text_input_deep_link;
      TextInputLayout textInputDeepLink = ViewBindings.findChildViewById(rootView, id);
      if (textInputDeepLink == null) {
        break missingId;
      }

      // Looked up from the root like every other child, not from inside text_input_deep_link.
      id = R.id.text_input_edit_deep_link;
      TextInputEditText textInputEditDeepLink = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditDeepLink == null) {
        break missingId;
      }

      id = R.id.text_os_version;
      TextView textOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (textOsVersion == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view; the root is cast to
      // ConstraintLayout only at this point.
      return new FragmentTestingBinding((ConstraintLayout) rootView, buttonAllComponentsTestPage,
          buttonClose, buttonFallbackComponentsTestPage, buttonGetFcmToken,
          buttonScheduleTestNotification, buttonSimpleTestPage, textAppVersion, textBuildNumber,
          textDevice, textInputApiEnv, textInputDeepLink, textInputEditDeepLink, textOsVersion);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName turns it into
    // the package, type and entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
