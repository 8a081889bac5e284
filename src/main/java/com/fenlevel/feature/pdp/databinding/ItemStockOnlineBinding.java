/*
 * Gives typed, non-null references to the four children of the item_stock_online layout: a
 * divider, an ImageView and two TextViews. Either inflate overload builds the tree and passes its
 * root to bind. bind looks the children up in alphabetical id order, stops at the first missing
 * one with a NullPointerException naming it, and casts the root to ConstraintLayout only after all
 * four are found.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.pdp.R;

public final class ItemStockOnlineBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class under R.id.divider satisfies the lookup. The other
     * three fields fail with ClassCastException if their id is on a view of another class.
     */
    public final View divider;

    public final ImageView imageStockOnline;

    public final TextView textStockDelivery;

    public final TextView textStockOnline;

    private ItemStockOnlineBinding(
        ConstraintLayout rootView,
        View divider,
        ImageView imageStockOnline,
        TextView textStockDelivery,
        TextView textStockOnline
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.imageStockOnline = imageStockOnline;
        this.textStockDelivery = textStockDelivery;
        this.textStockOnline = textStockOnline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemStockOnlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStockOnlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here the parent only supplies layout params. Attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_stock_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemStockOnlineBinding bind(View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // If divider and text_stock_online are both missing, the block breaks here and only
            // divider is reported.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_stock_online;
            ImageView imageStockOnline = ViewBindings.findChildViewById(rootView, id);
            if (imageStockOnline == null) {
                break missingId;
            }

            id = R.id.text_stock_delivery;
            TextView textStockDelivery = ViewBindings.findChildViewById(rootView, id);
            if (textStockDelivery == null) {
                break missingId;
            }

            id = R.id.text_stock_online;
            TextView textStockOnline = ViewBindings.findChildViewById(rootView, id);
            if (textStockOnline == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass, so a root that is not a
            // ConstraintLayout fails with ClassCastException.
            return new ItemStockOnlineBinding(
                (ConstraintLayout) rootView,
                divider,
                imageStockOnline,
                textStockDelivery,
                textStockOnline
            );
        }
        // id holds the id of the failed lookup, and getResourceName gives its package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
