/*
 * Binds the item_section_title layout, a ConstraintLayout root with a single TextView title. Both
 * inflate overloads hand the inflated root to bind, which returns the binding when text_title is
 * found and throws otherwise.
 */
package com.fenlevel.feature.browse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.browse.R;

public final class ItemSectionTitleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textTitle;

  private ItemSectionTitleBinding(ConstraintLayout rootView,
      TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSectionTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is added to it after being
   * inflated against it.
   */
  public static ItemSectionTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSectionTitleBinding bind(View rootView) {
    int id;
    // With a single lookup, breaking out here always means text_title is absent.
    missingId: {
      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ItemSectionTitleBinding((ConstraintLayout) rootView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
