/*
 * Wraps the item_country_dropdown layout, whose root is itself a TextView with no children to look
 * up, so bind only checks for null and casts.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlevel.feature.basket.R;

public final class ItemCountryDropdownBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemCountryDropdownBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated TextView is the whole layout, so bind receives the very view that getRoot
        // later returns.
        View root = inflater.inflate(R.layout.item_country_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryDropdownBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, a null root is the only case reported here, and
        // it is reported by the parameter name rather than by a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a TextView, otherwise this cast throws ClassCastException; getRoot
        // returns it with that type.
        return new ItemCountryDropdownBinding((TextView) rootView);
    }
}
