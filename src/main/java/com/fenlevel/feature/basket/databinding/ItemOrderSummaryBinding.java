/*
 * Binds the item_order_summary layout, a ConstraintLayout with a label text and a total text. Both
 * inflate overloads reach bind, which requires both texts and throws naming the first one missing.
 * The binding only stores view references and formats nothing.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemOrderSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textLabelItem;

    @NonNull
    public final TextView textTotal;

    private ItemOrderSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textLabelItem, @NonNull TextView textTotal) {
        this.rootView = rootView;
        this.textLabelItem = textLabelItem;
        this.textTotal = textTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without container layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is passed on, because attaching is done separately and
        // only when asked.
        View root = inflater.inflate(R.layout.item_order_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderSummaryBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // text_label_item is looked up first, so when both texts are absent the message names
        // text_label_item and text_total is never searched.
        missingId: {
            id = R.id.text_label_item;
            TextView textLabelItem = ViewBindings.findChildViewById(rootView, id);
            if (textLabelItem == null) {
                break missingId;
            }

            id = R.id.text_total;
            TextView textTotal = ViewBindings.findChildViewById(rootView, id);
            if (textTotal == null) {
                break missingId;
            }

            // Both lookups succeeded; the cast throws ClassCastException unless the root is a
            // ConstraintLayout.
            return new ItemOrderSummaryBinding((ConstraintLayout) rootView, textLabelItem,
                    textTotal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any binding exists, so a caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
