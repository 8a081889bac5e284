/*
 * Binds the recent_searches layout: two MaterialButtons, a RecyclerView and a TextView beneath a
 * ConstraintLayout root. It serves standalone through the inflate overloads, and also as the
 * nested binding that FragmentSearchBinding.bind builds for the view under R.id.recent_searches.
 * bind looks up the four IDs in field order and constructs the instance only when all are present.
 * Otherwise it names the first absent ID in a NullPointerException.
 */
package com.fenlevel.feature.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.search.R;

public final class RecentSearchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonClear;

  /**
   * The RecyclerView is only located here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerRecentSearches;

  @NonNull
  public final TextView textRecentSearches;

  private RecentSearchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonClear,
      @NonNull RecyclerView recyclerRecentSearches, @NonNull TextView textRecentSearches) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonClear = buttonClear;
    this.recyclerRecentSearches = recyclerRecentSearches;
    this.textRecentSearches = textRecentSearches;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only. Attaching, if requested, is done by addView, so
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.recent_searches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    // Example: with button_cancel present and button_clear absent, the second break leaves id
    // equal to R.id.button_clear, and the message ends in id/button_clear.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_clear;
      MaterialButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.recycler_recent_searches;
      RecyclerView recyclerRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecentSearches == null) {
        break missingId;
      }

      id = R.id.text_recent_searches;
      TextView textRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (textRecentSearches == null) {
        break missingId;
      }

      // When this layout is used as an include, the cast requires the view found under
      // R.id.recent_searches to be a ConstraintLayout.
      return new RecentSearchesBinding((ConstraintLayout) rootView, buttonCancel, buttonClear,
          recyclerRecentSearches, textRecentSearches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
