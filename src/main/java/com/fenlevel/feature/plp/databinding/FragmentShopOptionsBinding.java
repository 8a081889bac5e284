/*
 * Gives typed access to three TextViews, a title, a clear-selection text and a choose-different
 * text, inside the ConstraintLayout root of fragment_shop_options. The inflate methods create that
 * tree and pass it to bind. bind looks up the three IDs in order and builds the object only when
 * all are present.
 */
package com.fenlevel.feature.plp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.feature.plp.R;

public final class FragmentShopOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textChooseDifferent;

  @NonNull
  public final TextView textClearSelection;

  @NonNull
  public final TextView textTitle;

  private FragmentShopOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textChooseDifferent, @NonNull TextView textClearSelection,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textChooseDifferent = textChooseDifferent;
    this.textClearSelection = textClearSelection;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding its ID. If text_clear_selection is absent,
    // its name is reported even when text_title is absent too.
    missingId: {
      id = R.id.text_choose_different;
      TextView textChooseDifferent = ViewBindings.findChildViewById(rootView, id);
      if (textChooseDifferent == null) {
        break missingId;
      }

      id = R.id.text_clear_selection;
      TextView textClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (textClearSelection == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast after the three
      // lookups have passed.
      return new FragmentShopOptionsBinding((ConstraintLayout) rootView, textChooseDifferent,
          textClearSelection, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentShopOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root. It is then added to parent below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
