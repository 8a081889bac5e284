/*
 * Binds the item_international_tax_message layout: two TextViews under a ConstraintLayout root.
 * inflate optionally attaches the view and then calls bind, which requires both texts and reports
 * the first absent id in a NullPointerException. The binding sets no text or visibility; callers
 * fill both fields.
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

import com.fenlevel.common.R;

/**
 * The international tax notice: the message and its optional "find out more" link.
 */
public final class ItemInternationalTaxMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this view to exist in the layout, even though the link may be optional on
   * screen. Whether it is shown is left to the caller.
   */
  @NonNull
  public final TextView textFindOutMore;

  @NonNull
  public final TextView textInternationTaxInfo;

  private ItemInternationalTaxMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textFindOutMore, @NonNull TextView textInternationTaxInfo) {
    this.rootView = rootView;
    this.textFindOutMore = textFindOutMore;
    this.textInternationTaxInfo = textInternationTaxInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternationalTaxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInternationalTaxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step; adding the view to it is controlled
    // by attachToParent below.
    View root = inflater.inflate(R.layout.item_international_tax_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInternationalTaxMessageBinding bind(@NonNull View rootView) {
    int id;
    // text_find_out_more is looked up before text_internation_tax_info, so a layout missing both
    // reports text_find_out_more.
    missingId: {
      id = R.id.text_find_out_more;
      TextView textFindOutMore = ViewBindings.findChildViewById(rootView, id);
      if (textFindOutMore == null) {
        break missingId;
      }

      id = R.id.text_internation_tax_info;
      TextView textInternationTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInternationTaxInfo == null) {
        break missingId;
      }

      // Both texts were found; the root cast alone can still fail, with ClassCastException.
      return new ItemInternationalTaxMessageBinding((ConstraintLayout) rootView, textFindOutMore,
          textInternationTaxInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
