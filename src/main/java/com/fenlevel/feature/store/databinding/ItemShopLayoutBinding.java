/*
 * Wraps the item_shop_layout view tree and holds typed references to its two text children, so
 * callers reach them without repeated lookups. Either inflate overload creates the tree and hands
 * it to bind, which can also be called directly on a view inflated elsewhere; bind checks each
 * child and fails fast when one is absent.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ItemShopLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView textFloorContent;
    public final TextView textFloorLevel;
    private ItemShopLayoutBinding(ConstraintLayout rootView, TextView textFloorContent, TextView textFloorLevel) {
        this.rootView = rootView;
        this.textFloorContent = textFloorContent;
        this.textFloorLevel = textFloorLevel;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ItemShopLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ItemShopLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout root itself;
        // attaching is done separately below, which requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_shop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemShopLayoutBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id holding the first
        // missing view, with text_floor_content tested before text_floor_level.
        missingId: {
            id = R.id.text_floor_content;
            TextView textFloorContent = ViewBindings.findChildViewById(rootView, id);
            if (textFloorContent == null) {
                break missingId;
            }
            id = R.id.text_floor_level;
            TextView textFloorLevel = ViewBindings.findChildViewById(rootView, id);
            if (textFloorLevel == null) {
                break missingId;
            }
            return new ItemShopLayoutBinding((ConstraintLayout) rootView, textFloorContent, textFloorLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
