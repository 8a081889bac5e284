/*
 * Wraps the chip_tag_cloud layout, whose root view is itself the Chip. inflate creates one chip
 * per call, so a cloud of n tags takes n calls.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.fenlevel.common.R;

/**
 * A single chip of the tag cloud. The root is the chip itself.
 */
public final class ChipTagCloudBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ChipTagCloudBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipTagCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipTagCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the chip's layout parameters and returns
    // the chip rather than the parent. Attaching happens only when asked, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.chip_tag_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipTagCloudBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chip and rootView refer to the same object, so changing one changes the other. The cast
    // throws ClassCastException if the layout root is not a Chip.
    Chip chip = (Chip) rootView;
    return new ChipTagCloudBinding((Chip) rootView, chip);
  }
}
