/*
 * Binds the item_delivery_option layout: a ConstraintLayout with a divider View, an ImageView, a
 * RadioButton and one summary TextView. It uses the same divider_bottom, image_icon and
 * radio_is_selected ids and view types as the address row binding, so the two differ only in their
 * text views. inflate hands the inflated root to bind, which checks the four children in order and
 * throws with the first missing id.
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

public final class ItemDeliveryOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final RadioButton radioIsSelected;

    @NonNull
    public final TextView textDeliveryOptionSummary;

    private ItemDeliveryOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerBottom, @NonNull ImageView imageIcon,
            @NonNull RadioButton radioIsSelected,
            @NonNull TextView textDeliveryOptionSummary) {
        this.rootView = rootView;
        this.dividerBottom = dividerBottom;
        this.imageIcon = imageIcon;
        this.radioIsSelected = radioIsSelected;
        this.textDeliveryOptionSummary = textDeliveryOptionSummary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_delivery_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliveryOptionBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Each failed check breaks to the throw with id unchanged. If the icon is absent, the two
        // later lookups never run and the message names image_icon.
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

            id = R.id.text_delivery_option_summary;
            TextView textDeliveryOptionSummary = ViewBindings.findChildViewById(rootView, id);
            if (textDeliveryOptionSummary == null) {
                break missingId;
            }

            // All four views were found. The constructor only stores references, and the root cast
            // fails with ClassCastException for a root that is not a ConstraintLayout.
            return new ItemDeliveryOptionBinding((ConstraintLayout) rootView, dividerBottom,
                    imageIcon, radioIsSelected, textDeliveryOptionSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
