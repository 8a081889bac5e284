/*
 * Gives typed access to the apply-promocode layout: the apply button, a text input layout, the
 * edit text used for the code, and the toolbar. Both inflate methods lead to bind, which looks up
 * the four children under the root. bind returns a binding when all are found and throws
 * otherwise, reporting the first missing id. The text input layout and the edit text are looked up
 * separately by their own ids, so each must carry its id in the layout.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.feature.basket.R;

public final class FragmentApplyPromocodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonApplyPromocode;

  @NonNull
  public final TextInputEditText textInputEditPromocode;

  /**
   * The TextInputLayout wrapper, kept beside the edit text so both can be reached directly.
   */
  @NonNull
  public final TextInputLayout textInputPromocode;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private FragmentApplyPromocodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonApplyPromocode,
      @NonNull TextInputEditText textInputEditPromocode,
      @NonNull TextInputLayout textInputPromocode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonApplyPromocode = buttonApplyPromocode;
    this.textInputEditPromocode = textInputEditPromocode;
    this.textInputPromocode = textInputPromocode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching. Attaching is a separate step, so
    // the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_apply_promocode, parent, false);
    // parent is dereferenced here, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyPromocodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The ordering of these checks fixes which id is reported when more than one view is absent.
      id = R.id.button_apply_promocode;
      MaterialButton buttonApplyPromocode = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyPromocode == null) {
        break missingId;
      }

      id = R.id.text_input_edit_promocode;
      TextInputEditText textInputEditPromocode = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditPromocode == null) {
        break missingId;
      }

      id = R.id.text_input_promocode;
      TextInputLayout textInputPromocode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPromocode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new FragmentApplyPromocodeBinding((CoordinatorLayout) rootView, buttonApplyPromocode,
          textInputEditPromocode, textInputPromocode, toolbar);
    }
    // Reached only through a break, with id set to the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
