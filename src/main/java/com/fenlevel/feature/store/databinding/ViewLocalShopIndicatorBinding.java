/*
 * Binds the view_local_shop_indicator layout: bind resolves its pin image, text_is_local text and
 * separator under a ConstraintLayout root, and StoreDetailBinding calls bind directly on its
 * included copy. The inflate overloads build a standalone tree and route it through the same
 * checks.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ViewLocalShopIndicatorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imagePin;
    public final TextView textIsLocal;
    public final View viewSeparator;
    private ViewLocalShopIndicatorBinding(ConstraintLayout rootView, ImageView imagePin, TextView textIsLocal,
                                          View viewSeparator) {
        this.rootView = rootView;
        this.imagePin = imagePin;
        this.textIsLocal = textIsLocal;
        this.viewSeparator = viewSeparator;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ViewLocalShopIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ViewLocalShopIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind gets this layout's root; with attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_local_shop_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ViewLocalShopIndicatorBinding bind(View rootView) {
        int id;
        // Checks run image_pin, then text_is_local, then view_separator; id always holds the one
        // being tested, so a break reports exactly that one.
        missingId: {
            id = R.id.image_pin;
            ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
            if (imagePin == null) {
                break missingId;
            }
            id = R.id.text_is_local;
            TextView textIsLocal = ViewBindings.findChildViewById(rootView, id);
            if (textIsLocal == null) {
                break missingId;
            }
            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }
            return new ViewLocalShopIndicatorBinding((ConstraintLayout) rootView, imagePin, textIsLocal, viewSeparator);
        }
        // For an include inside store_detail, this message names the indicator's missing child,
        // not the include ID local_shop_indicator, which the outer bind has already found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
