/*
 * Holds typed references to the views of the item_collection_settings layout: a MaterialButton, a
 * plain View, an ImageView and two TextViews under a ConstraintLayout root. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and then either builds the binding
 * from all five views or throws, naming the first id it could not find. The fields are final and
 * set once in the private constructor, so callers can get a binding only through inflate or bind.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class ItemCollectionSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonShopSelect;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imageIconShop;

    @NonNull
    public final TextView textLine1;

    @NonNull
    public final TextView textLine2;

    private ItemCollectionSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonShopSelect, @NonNull View divider,
            @NonNull ImageView imageIconShop, @NonNull TextView textLine1,
            @NonNull TextView textLine2) {
        this.rootView = rootView;
        this.buttonShopSelect = buttonShopSelect;
        this.divider = divider;
        this.imageIconShop = imageIconShop;
        this.textLine1 = textLine1;
        this.textLine2 = textLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. Attaching is done by hand below, so bind always receives the
        // inflated layout root rather than parent.
        View root = inflater.inflate(R.layout.item_collection_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionSettingsBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A break from any failed lookup skips the constructor call and lands on the throw, with
        // id still holding the id that failed. For example, if the button is found but the divider
        // is not, the message names the divider resource.
        missingId: {
            id = R.id.button_shop_select;
            MaterialButton buttonShopSelect = ViewBindings.findChildViewById(rootView, id);
            if (buttonShopSelect == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_icon_shop;
            ImageView imageIconShop = ViewBindings.findChildViewById(rootView, id);
            if (imageIconShop == null) {
                break missingId;
            }

            id = R.id.text_line_1;
            TextView textLine1 = ViewBindings.findChildViewById(rootView, id);
            if (textLine1 == null) {
                break missingId;
            }

            id = R.id.text_line_2;
            TextView textLine2 = ViewBindings.findChildViewById(rootView, id);
            if (textLine2 == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemCollectionSettingsBinding((ConstraintLayout) rootView, buttonShopSelect,
                    divider, imageIconShop, textLine1, textLine2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
