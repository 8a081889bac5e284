/*
 * Gives typed access to the item_delivery_address layout: a divider View, an ImageView, a
 * RadioButton and two TextViews inside a ConstraintLayout. inflate creates the tree and passes its
 * root to bind. bind resolves the five children in declaration order and either constructs the
 * binding or throws a NullPointerException naming the first id not found. Each binding holds only
 * references found under the one root it was bound to.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemDeliveryAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final RadioButton radioIsSelected;

    @NonNull
    public final TextView textAddressName;

    @NonNull
    public final TextView textAddressSummary;

    private ItemDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerBottom, @NonNull ImageView imageIcon,
            @NonNull RadioButton radioIsSelected, @NonNull TextView textAddressName,
            @NonNull TextView textAddressSummary) {
        this.rootView = rootView;
        this.dividerBottom = dividerBottom;
        this.imageIcon = imageIcon;
        this.radioIsSelected = radioIsSelected;
        this.textAddressName = textAddressName;
        this.textAddressSummary = textAddressSummary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_delivery_address, parent, false);
        // Attaching happens only after inflation, so the returned binding still wraps the inflated
        // root, not the parent. A caller passing true has to supply a non-null parent for this
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliveryAddressBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Lookups run in field order, so when several views are absent only the earliest one is
        // named. For example, with both radio_is_selected and text_address_name missing, id is
        // radio_is_selected at the break.
        missingId: {
            id = R.id.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.radio_is_selected;
            RadioButton radioIsSelected = ViewBindings.findChildViewById(rootView, id);
            if (radioIsSelected == null) {
                break missingId;
            }

            id = R.id.text_address_name;
            TextView textAddressName = ViewBindings.findChildViewById(rootView, id);
            if (textAddressName == null) {
                break missingId;
            }

            id = R.id.text_address_summary;
            TextView textAddressSummary = ViewBindings.findChildViewById(rootView, id);
            if (textAddressSummary == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The root is cast to
            // ConstraintLayout, which throws ClassCastException if the root is another type.
            return new ItemDeliveryAddressBinding((ConstraintLayout) rootView, dividerBottom,
                    imageIcon, radioIsSelected, textAddressName, textAddressSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
