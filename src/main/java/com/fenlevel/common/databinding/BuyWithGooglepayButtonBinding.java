/*
 * Wraps the root of the buy_with_googlepay_button layout and exposes no child fields. inflate
 * builds the view tree and bind wraps an existing one.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlevel.common.R;

/**
 * Binds only the root. The checkout screen uses the whole button as one click target.
 */
public final class BuyWithGooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BuyWithGooglepayButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized by the parent's LayoutParams but returned unattached. It is added below
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_with_googlepay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyWithGooglepayButtonBinding bind(@NonNull View rootView) {
    // This explicit check gives a named NullPointerException even though the parameter is
    // annotated non-null. A root of any type other than RelativeLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuyWithGooglepayButtonBinding((RelativeLayout) rootView);
  }
}
