/*
 * Binds the push settings primer layout, a ConstraintLayout root with a close button, a got-it
 * button, an image and an info text. inflate creates R.layout.fragment_push_settings_primer and
 * delegates to bind, which is also the entry point for a view that already exists. bind checks the
 * four children in order and throws a NullPointerException naming the first one it cannot find.
 * Only a complete set reaches the private constructor.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.R;

public final class FragmentPushSettingsPrimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonGotIt;

  @NonNull
  public final ImageView imageW;

  @NonNull
  public final TextView textPushSettingsInfo;

  private FragmentPushSettingsPrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonGotIt,
      @NonNull ImageView imageW, @NonNull TextView textPushSettingsInfo) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonGotIt = buttonGotIt;
    this.imageW = imageW;
    this.textPushSettingsInfo = textPushSettingsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSettingsPrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSettingsPrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take its LayoutParams from
    // parent without being added to it. addView below does the adding and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_push_settings_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSettingsPrimerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      // Checked third, so a missing image_w is reported only when button_close and button_got_it
      // were both found.
      id = R.id.image_w;
      ImageView imageW = ViewBindings.findChildViewById(rootView, id);
      if (imageW == null) {
        break missingId;
      }

      id = R.id.text_push_settings_info;
      TextView textPushSettingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (textPushSettingsInfo == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only with all four children in hand; another root
      // type fails with ClassCastException.
      return new FragmentPushSettingsPrimerBinding((ConstraintLayout) rootView, buttonClose,
          buttonGotIt, imageW, textPushSettingsInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
