/*
 * Binds the three views of the recent_search_item layout under a ConstraintLayout root. The
 * inflate overloads inflate that layout and hand its root to bind. bind looks up
 * button_populate_search, image_search_history and text_suggestion in that order, and builds the
 * instance only if all three exist.
 */
package com.fenlevel.feature.search.databinding;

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

import com.fenlevel.feature.search.R;

public final class RecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonPopulateSearch;

  @NonNull
  public final ImageView imageSearchHistory;

  @NonNull
  public final TextView textSuggestion;

  /**
   * The arguments arrive in the order bind finds them, and the constructor stores them without any
   * checks of its own.
   */
  private RecentSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonPopulateSearch, @NonNull ImageView imageSearchHistory,
      @NonNull TextView textSuggestion) {
    this.rootView = rootView;
    this.buttonPopulateSearch = buttonPopulateSearch;
    this.imageSearchHistory = imageSearchHistory;
    this.textSuggestion = textSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; an attachToParent of true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    // If image_search_history is absent, id still holds that ID when the break leaves the block,
    // so the exception names it even if text_suggestion is absent too.
    missingId: {
      id = R.id.button_populate_search;
      ImageButton buttonPopulateSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopulateSearch == null) {
        break missingId;
      }

      id = R.id.image_search_history;
      ImageView imageSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchHistory == null) {
        break missingId;
      }

      id = R.id.text_suggestion;
      TextView textSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textSuggestion == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another class that holds all three IDs
      // throws ClassCastException instead.
      return new RecentSearchItemBinding((ConstraintLayout) rootView, buttonPopulateSearch,
          imageSearchHistory, textSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
