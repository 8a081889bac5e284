/*
 * Binds a product row whose root is a ConstraintLayout to typed fields. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up eight required children
 * by id and hands them, with the root, to the private constructor. Because the constructor is
 * private, every instance comes from bind, so each public field refers to a view found under the
 * same root. The fields are final and set once, and callers read them directly.
 */
package com.fenlevel.feature.search.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.search.R;

public final class SearchAutosuggestItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierDetails;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textContributors;

  @NonNull
  public final TextView textFormat;

  @NonNull
  public final TextView textPriceRrp;

  @NonNull
  public final TextView textPriceSelling;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View topDivider;

  private SearchAutosuggestItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDetails, @NonNull ImageView image, @NonNull TextView textContributors,
      @NonNull TextView textFormat, @NonNull TextView textPriceRrp,
      @NonNull TextView textPriceSelling, @NonNull TextView textTitle, @NonNull View topDivider) {
    this.rootView = rootView;
    this.barrierDetails = barrierDetails;
    this.image = image;
    this.textContributors = textContributors;
    this.textFormat = textFormat;
    this.textPriceRrp = textPriceRrp;
    this.textPriceSelling = textPriceSelling;
    this.textTitle = textTitle;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAutosuggestItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the row's layout params against a container and
    // nothing is attached; the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAutosuggestItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the row's own root rather than the
    // parent. A non-null parent still supplies layout params for that root. Attaching happens
    // separately below, so bind always receives the row root.
    View root = inflater.inflate(R.layout.search_autosuggest_item_product, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAutosuggestItemProductBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing view's id, and
    // only a complete set reaches the return inside. Lookups run in declaration order, so if both
    // image and text_title are absent, the error names image.
    missingId: {
      id = R.id.barrier_details;
      Barrier barrierDetails = ViewBindings.findChildViewById(rootView, id);
      if (barrierDetails == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_contributors;
      TextView textContributors = ViewBindings.findChildViewById(rootView, id);
      if (textContributors == null) {
        break missingId;
      }

      id = R.id.text_format;
      TextView textFormat = ViewBindings.findChildViewById(rootView, id);
      if (textFormat == null) {
        break missingId;
      }

      id = R.id.text_price_rrp;
      TextView textPriceRrp = ViewBindings.findChildViewById(rootView, id);
      if (textPriceRrp == null) {
        break missingId;
      }

      id = R.id.text_price_selling;
      TextView textPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (textPriceSelling == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new SearchAutosuggestItemProductBinding((ConstraintLayout) rootView, barrierDetails,
          image, textContributors, textFormat, textPriceRrp, textPriceSelling, textTitle,
          topDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, ending in id/text_title for example, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
