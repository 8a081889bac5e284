/*
 * Gives typed, non-null references to the item_stock_shop layout: the root itself as
 * constraintStockShop, plus a divider, an ImageView and two TextViews. Either inflate overload
 * builds the tree and hands its root to bind. bind casts the root first, then looks up the four
 * children in order and stops at the first missing one with a NullPointerException naming its id.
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

public final class ItemStockShopBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView and getRoot(), because bind fills both from the one cast
     * root.
     */
    public final ConstraintLayout constraintStockShop;

    public final View divider;

    public final ImageView imageStockShop;

    public final TextView textStockShop;

    public final TextView textStockShopDelivery;

    private ItemStockShopBinding(
        ConstraintLayout rootView,
        ConstraintLayout constraintStockShop,
        View divider,
        ImageView imageStockShop,
        TextView textStockShop,
        TextView textStockShopDelivery
    ) {
        this.rootView = rootView;
        this.constraintStockShop = constraintStockShop;
        this.divider = divider;
        this.imageStockShop = imageStockShop;
        this.textStockShop = textStockShop;
        this.textStockShopDelivery = textStockShopDelivery;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemStockShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStockShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater. With attachToParent true it must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_stock_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemStockShopBinding bind(View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException at once, before any missing-child check can report.
            ConstraintLayout constraintStockShop = (ConstraintLayout) rootView;

            id = R.id.divider;
            // divider is a plain View, so any view class with this id passes. The ImageView and
            // TextView lookups below fail with ClassCastException on a view of another class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_stock_shop;
            ImageView imageStockShop = ViewBindings.findChildViewById(rootView, id);
            if (imageStockShop == null) {
                break missingId;
            }

            id = R.id.text_stock_shop;
            TextView textStockShop = ViewBindings.findChildViewById(rootView, id);
            if (textStockShop == null) {
                break missingId;
            }

            id = R.id.text_stock_shop_delivery;
            TextView textStockShopDelivery = ViewBindings.findChildViewById(rootView, id);
            if (textStockShopDelivery == null) {
                break missingId;
            }

            // The root is cast a second time here and yields the same object as
            // constraintStockShop.
            return new ItemStockShopBinding(
                (ConstraintLayout) rootView,
                constraintStockShop,
                divider,
                imageStockShop,
                textStockShop,
                textStockShopDelivery
            );
        }
        // id names the lookup that failed, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
