/*
 * Binds the item_store layout by finding its nine required children under a ConstraintLayout root:
 * a barrier, two images, a linear layout, a horizontal scroll view, three text views and a plain
 * view. It keeps them in public final fields. Both inflate overloads funnel into bind, and the
 * private constructor is called only from bind, so every instance comes from the one checked path.
 * The constructor only stores what bind has already verified as non-null. Fields never change
 * after construction, so a holder may keep the binding for as long as the view tree lives.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ItemStoreBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose covariant return type lets callers use
     * it as a ConstraintLayout without casting.
     */
    private final ConstraintLayout rootView;
    public final Barrier barrierShopInfo;
    public final ImageView imageClock;
    public final ImageView imagePin;
    public final LinearLayout linearFlash;
    public final HorizontalScrollView scrollFlashes;
    public final TextView textDistance;
    public final TextView textHours;
    public final TextView textShop;
    public final View viewSeparator;
    private ItemStoreBinding(ConstraintLayout rootView, Barrier barrierShopInfo, ImageView imageClock, ImageView imagePin,
                             LinearLayout linearFlash, HorizontalScrollView scrollFlashes, TextView textDistance,
                             TextView textHours, TextView textShop, View viewSeparator) {
        this.rootView = rootView;
        this.barrierShopInfo = barrierShopInfo;
        this.imageClock = imageClock;
        this.imagePin = imagePin;
        this.linearFlash = linearFlash;
        this.scrollFlashes = scrollFlashes;
        this.textDistance = textDistance;
        this.textHours = textHours;
        this.textShop = textShop;
        this.viewSeparator = viewSeparator;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ItemStoreBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build layout params for the root,
        // so the caller must supply them when adding it somewhere.
        return inflate(inflater, null, false);
    }
    public static ItemStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater build the root's
        // layout params for that parent and still return the root itself, which bind needs. The
        // later addView does the attaching, so parent must not be null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemStoreBinding bind(View rootView) {
        int id;
        // Lookups run in declaration order and each sets id first. If both image_clock and
        // text_shop are absent, the break at image_clock leaves id naming image_clock, so the
        // exception reports only the earliest missing child.
        missingId: {
            id = R.id.barrier_shop_info;
            Barrier barrierShopInfo = ViewBindings.findChildViewById(rootView, id);
            if (barrierShopInfo == null) {
                break missingId;
            }
            id = R.id.image_clock;
            ImageView imageClock = ViewBindings.findChildViewById(rootView, id);
            if (imageClock == null) {
                break missingId;
            }
            id = R.id.image_pin;
            ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
            if (imagePin == null) {
                break missingId;
            }
            id = R.id.linear_flash;
            LinearLayout linearFlash = ViewBindings.findChildViewById(rootView, id);
            if (linearFlash == null) {
                break missingId;
            }
            id = R.id.scroll_flashes;
            HorizontalScrollView scrollFlashes = ViewBindings.findChildViewById(rootView, id);
            if (scrollFlashes == null) {
                break missingId;
            }
            id = R.id.text_distance;
            TextView textDistance = ViewBindings.findChildViewById(rootView, id);
            if (textDistance == null) {
                break missingId;
            }
            id = R.id.text_hours;
            TextView textHours = ViewBindings.findChildViewById(rootView, id);
            if (textHours == null) {
                break missingId;
            }
            id = R.id.text_shop;
            TextView textShop = ViewBindings.findChildViewById(rootView, id);
            if (textShop == null) {
                break missingId;
            }
            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ItemStoreBinding((ConstraintLayout) rootView, barrierShopInfo, imageClock, imagePin, linearFlash,
                    scrollFlashes, textDistance, textHours, textShop, viewSeparator);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
