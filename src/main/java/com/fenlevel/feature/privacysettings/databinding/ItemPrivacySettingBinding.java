/*
 * Binds one privacy-setting row from the item_privacy_setting layout: a ConstraintLayout root with
 * a spacer, a SwitchMaterial and two TextViews. The same bind method serves standalone use through
 * inflate and the four row views that FragmentPrivacySettingsBinding.bind wraps. Any view passed
 * in must therefore contain all four children, or binding fails with a NullPointerException that
 * names the first absent id.
 */
package com.fenlevel.feature.privacysettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenlevel.feature.privacysettings.R;

public final class ItemPrivacySettingBinding implements ViewBinding {
  /**
   * Private, with getRoot narrowing its type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final SwitchMaterial switchPrivacySetting;

  @NonNull
  public final TextView textSettingDescription;

  @NonNull
  public final TextView textSettingTitle;

  private ItemPrivacySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View spacer,
      @NonNull SwitchMaterial switchPrivacySetting, @NonNull TextView textSettingDescription,
      @NonNull TextView textSettingTitle) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.switchPrivacySetting = switchPrivacySetting;
    this.textSettingDescription = textSettingDescription;
    this.textSettingTitle = textSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The order is spacer, switch, description, then title. For example, a row that has a spacer
    // but no switch_privacy_setting is reported with the switch's id.
    missingId: {
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.switch_privacy_setting;
      SwitchMaterial switchPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacySetting == null) {
        break missingId;
      }

      id = R.id.text_setting_description;
      TextView textSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSettingDescription == null) {
        break missingId;
      }

      id = R.id.text_setting_title;
      TextView textSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSettingTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. When this is called for a settings
      // row, the view found at that row's id must itself be one.
      return new ItemPrivacySettingBinding((ConstraintLayout) rootView, spacer,
          switchPrivacySetting, textSettingDescription, textSettingTitle);
    }
    // getResourceName is called on the row view's resources, and the message names the child id,
    // not the row id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
