/*
 * Holds typed references to the views of the fragment_privacy_prompt layout: a FrameLayout root,
 * three MaterialButtons and three TextViews. A caller gets an instance from inflate, which
 * inflates the layout and then calls bind, or from bind on a view that is already inflated. bind
 * looks up all six children before it calls the private constructor, so a finished instance never
 * holds a null field. If any view is absent, bind throws a NullPointerException that names that
 * view's resource id.
 */
package com.fenlevel.feature.privacysettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.privacysettings.R;

public final class FragmentPrivacyPromptBinding implements ViewBinding {
  @NonNull
  public final MaterialButton buttonAcceptAll;

  @NonNull
  public final MaterialButton buttonEssentialOnly;

  @NonNull
  public final MaterialButton buttonManageSettings;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  private FragmentPrivacyPromptBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonAcceptAll, @NonNull MaterialButton buttonEssentialOnly,
      @NonNull MaterialButton buttonManageSettings, @NonNull TextView textBody,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonAcceptAll = buttonAcceptAll;
    this.buttonEssentialOnly = buttonEssentialOnly;
    this.buttonManageSettings = buttonManageSettings;
    this.textBody = textBody;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the right layout params
    // without adding the view, so the layout's own root reaches bind. If attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_privacy_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPromptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so the first absent view in that order is the one reported. For
    // example, if button_accept_all is found but button_essential_only is not, id still holds
    // R.id.button_essential_only at the break.
    missingId: {
      id = R.id.button_accept_all;
      MaterialButton buttonAcceptAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptAll == null) {
        break missingId;
      }

      id = R.id.button_essential_only;
      MaterialButton buttonEssentialOnly = ViewBindings.findChildViewById(rootView, id);
      if (buttonEssentialOnly == null) {
        break missingId;
      }

      id = R.id.button_manage_settings;
      MaterialButton buttonManageSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageSettings == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type fails with
      // ClassCastException, and only after all six lookups have succeeded.
      return new FragmentPrivacyPromptBinding((FrameLayout) rootView, buttonAcceptAll,
          buttonEssentialOnly, buttonManageSettings, textBody, textSubtitle, textTitle);
    }
    // This line is reached only through a break. getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
