/*
 * Binds a suggestion row with a ConstraintLayout root to two typed children. inflate creates the
 * row and passes it to bind, which checks both ids in order and builds the instance. If either id
 * is absent, bind throws, naming the missing id.
 */
package com.fenlevel.feature.search.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.search.R;

public final class SearchAutosuggestItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonPopulateSearch;

  @NonNull
  public final TextView textSuggestion;

  private SearchAutosuggestItemSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonPopulateSearch, @NonNull TextView textSuggestion) {
    this.rootView = rootView;
    this.buttonPopulateSearch = buttonPopulateSearch;
    this.textSuggestion = textSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAutosuggestItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the returned root is unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAutosuggestItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the row's root, not the parent, comes back and can be passed
    // to bind. A parent given here still shapes the layout params.
    View root = inflater.inflate(R.layout.search_autosuggest_item_search, parent, false);
    if (attachToParent) {
      // This call dereferences parent, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAutosuggestItemSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // button_populate_search is checked before text_suggestion, so when both are absent only the
    // button's id is reported.
    missingId: {
      id = R.id.button_populate_search;
      ImageButton buttonPopulateSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopulateSearch == null) {
        break missingId;
      }

      id = R.id.text_suggestion;
      TextView textSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textSuggestion == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root is of
      // another type.
      return new SearchAutosuggestItemSearchBinding((ConstraintLayout) rootView,
          buttonPopulateSearch, textSuggestion);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
