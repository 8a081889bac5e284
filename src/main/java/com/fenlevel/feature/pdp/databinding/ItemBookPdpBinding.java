/*
 * Gives typed, non-null references to the child views of the item_book_pdp layout, so callers need
 * no id lookups of their own. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up ten required children in a fixed order and, only once all are
 * found, casts the root to ConstraintLayout and calls the private constructor. The first missing
 * child stops the lookups and ends in a NullPointerException naming its id, so a binding is either
 * complete or not created at all.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.fenlevel.feature.pdp.R;

/**
 * Only bind creates instances, because the constructor is private. Every field is final and set
 * once there, so a binding stays tied to the single view tree it was built from.
 */
public final class ItemBookPdpBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Each public field matches one child id with underscores dropped and camel case applied, so
     * text_price_rrp becomes textPriceRrp.
     */
    public final Group groupView;

    public final Guideline guide;

    public final ImageView image;

    public final LinearLayout linearFlashes;

    public final ProgressBar progressBook;

    public final HorizontalScrollView scrollFlashes;

    public final TextView textFormat;

    public final TextView textPriceRrp;

    public final TextView textPriceSelling;

    public final TextView textTitle;

    private ItemBookPdpBinding(
        ConstraintLayout rootView,
        Group groupView,
        Guideline guide,
        ImageView image,
        LinearLayout linearFlashes,
        ProgressBar progressBook,
        HorizontalScrollView scrollFlashes,
        TextView textFormat,
        TextView textPriceRrp,
        TextView textPriceSelling,
        TextView textTitle
    ) {
        this.rootView = rootView;
        this.groupView = groupView;
        this.guide = guide;
        this.image = image;
        this.linearFlashes = linearFlashes;
        this.progressBook = progressBook;
        this.scrollFlashes = scrollFlashes;
        this.textFormat = textFormat;
        this.textPriceRrp = textPriceRrp;
        this.textPriceSelling = textPriceSelling;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBookPdpBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated on its own and left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Hands parent to the inflater with attach set to false, then adds the root itself when
     * attachToParent is true. In that case parent must be non-null, or the addView call fails with
     * a NullPointerException.
     */
    public static ItemBookPdpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_book_pdp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every freshly inflated root, so a layout lacking a required child fails
        // here, at inflation time.
        return bind(root);
    }

    public static ItemBookPdpBinding bind(View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Lookups follow the ids in alphabetical order, which decides what gets reported: if
            // both image and text_title are missing, the block breaks at image with id still
            // R.id.image, and text_title is never checked.
            id = R.id.group_view;
            Group groupView = ViewBindings.findChildViewById(rootView, id);
            if (groupView == null) {
                break missingId;
            }

            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.linear_flashes;
            LinearLayout linearFlashes = ViewBindings.findChildViewById(rootView, id);
            if (linearFlashes == null) {
                break missingId;
            }

            id = R.id.progress_book;
            ProgressBar progressBook = ViewBindings.findChildViewById(rootView, id);
            if (progressBook == null) {
                break missingId;
            }

            id = R.id.scroll_flashes;
            HorizontalScrollView scrollFlashes = ViewBindings.findChildViewById(rootView, id);
            if (scrollFlashes == null) {
                break missingId;
            }

            id = R.id.text_format;
            TextView textFormat = ViewBindings.findChildViewById(rootView, id);
            if (textFormat == null) {
                break missingId;
            }

            id = R.id.text_price_rrp;
            TextView textPriceRrp = ViewBindings.findChildViewById(rootView, id);
            if (textPriceRrp == null) {
                break missingId;
            }

            id = R.id.text_price_selling;
            TextView textPriceSelling = ViewBindings.findChildViewById(rootView, id);
            if (textPriceSelling == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups pass, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view
            // exception.
            return new ItemBookPdpBinding(
                (ConstraintLayout) rootView,
                groupView,
                guide,
                image,
                linearFlashes,
                progressBook,
                scrollFlashes,
                textFormat,
                textPriceRrp,
                textPriceSelling,
                textTitle
            );
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
