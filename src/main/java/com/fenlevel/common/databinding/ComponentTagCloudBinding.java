/*
 * Binds the component_tag_cloud layout, holding its ChipGroup and title TextView under a
 * ConstraintLayout root. bind fills both fields from one pass of id lookups. The chips themselves
 * are not bound, so callers add and read them through chipGroup.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.fenlevel.common.R;

/**
 * The tag cloud component: a title and a group of link chips.
 */
public final class ComponentTagCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView textTitle;

  private ComponentTagCloudBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTagCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTagCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params and still returns the inflated
    // root to bind.
    View root = inflater.inflate(R.layout.component_tag_cloud, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTagCloudBinding bind(@NonNull View rootView) {
    int id;
    // For example, if chip_group is found but text_title is not, the second break leaves with id
    // equal to R.id.text_title, so the exception message names text_title.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ComponentTagCloudBinding((ConstraintLayout) rootView, chipGroup, textTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not known to the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
