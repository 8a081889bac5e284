/*
 * Wraps the inflated fragment_iam_banner layout, whose root is a LinearLayout and which contains a
 * ConstraintLayout, an image, a title and a body text, all exposed as typed fields. inflate
 * creates the tree and passes its root to bind, which resolves the four children by ID and throws
 * on the first one not found.
 */
package com.fenlevel.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.common.R;

public final class FragmentIamBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContentRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  private FragmentIamBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintContentRoot, @NonNull ImageView image,
      @NonNull TextView textBody, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.constraintContentRoot = constraintContentRoot;
    this.image = image;
    this.textBody = textBody;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_iam_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constraint_content_root is a descendant of the LinearLayout, not the root, so it is looked
      // up like the other children, and its absence fails bind before anything else is checked.
      id = R.id.constraint_content_root;
      ConstraintLayout constraintContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintContentRoot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike most bindings here; a different root type throws
      // ClassCastException.
      return new FragmentIamBannerBinding((LinearLayout) rootView, constraintContentRoot, image,
          textBody, textTitle);
    }
    // The message names the missing view, such as package:id/text_body when only the body text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
