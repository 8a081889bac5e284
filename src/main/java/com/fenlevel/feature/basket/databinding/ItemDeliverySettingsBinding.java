/*
 * Binds the item_delivery_settings layout, whose ids pair address and postage views: icons, texts
 * and select buttons, plus hint, prompt and divider views. Besides ordinary views it holds
 * ConstraintLayout helpers (two Barriers, two Groups and a Space), each looked up and required
 * like any visible view. inflate passes the new root to bind, which checks all fourteen children
 * in declaration order. bind then either builds the binding or throws, naming the first id it
 * could not find. The binding keeps references only, so setting text or visibility through it acts
 * directly on the inflated tree.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class ItemDeliverySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper that draws nothing itself. Its position follows the
     * edge of the views it references, and other views can constrain to it.
     */
    @NonNull
    public final Barrier barrierAddress;

    @NonNull
    public final Barrier barrierPostage;

    @NonNull
    public final MaterialButton buttonAddressSelect;

    @NonNull
    public final MaterialButton buttonPostageSelect;

    @NonNull
    public final View divider;

    /**
     * A Group is a ConstraintLayout helper whose visibility is applied to the views it references.
     * Changing its visibility shows or hides those views together rather than one by one.
     */
    @NonNull
    public final Group groupBasketDeliveryOptions;

    @NonNull
    public final Group groupBasketDeliveryOptionsText;

    @NonNull
    public final ImageView imageIconAddress;

    @NonNull
    public final ImageView imageIconPostage;

    /**
     * A Space takes up room in the layout without drawing anything.
     */
    @NonNull
    public final Space spacePostage;

    @NonNull
    public final TextView textAddress;

    @NonNull
    public final TextView textPostage;

    @NonNull
    public final TextView textPostageHint;

    @NonNull
    public final TextView textSelectPostage;

    /**
     * Takes the views in the same order that bind resolves them. The constructor is private, so
     * within this class only bind supplies them.
     */
    private ItemDeliverySettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierAddress, @NonNull Barrier barrierPostage,
            @NonNull MaterialButton buttonAddressSelect,
            @NonNull MaterialButton buttonPostageSelect, @NonNull View divider,
            @NonNull Group groupBasketDeliveryOptions,
            @NonNull Group groupBasketDeliveryOptionsText, @NonNull ImageView imageIconAddress,
            @NonNull ImageView imageIconPostage, @NonNull Space spacePostage,
            @NonNull TextView textAddress, @NonNull TextView textPostage,
            @NonNull TextView textPostageHint, @NonNull TextView textSelectPostage) {
        this.rootView = rootView;
        this.barrierAddress = barrierAddress;
        this.barrierPostage = barrierPostage;
        this.buttonAddressSelect = buttonAddressSelect;
        this.buttonPostageSelect = buttonPostageSelect;
        this.divider = divider;
        this.groupBasketDeliveryOptions = groupBasketDeliveryOptions;
        this.groupBasketDeliveryOptionsText = groupBasketDeliveryOptionsText;
        this.imageIconAddress = imageIconAddress;
        this.imageIconPostage = imageIconPostage;
        this.spacePostage = spacePostage;
        this.textAddress = textAddress;
        this.textPostage = textPostage;
        this.textPostageHint = textPostageHint;
        this.textSelectPostage = textSelectPostage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource fixes which children bind will find; an id removed from that layout
        // makes every call here fail inside bind.
        View root = inflater.inflate(R.layout.item_delivery_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliverySettingsBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Helpers are checked exactly like views: findChildViewById returns null for an id not
        // present under rootView, so a missing Barrier, Group or Space ends bind just as a missing
        // button would.
        missingId: {
            id = R.id.barrier_address;
            Barrier barrierAddress = ViewBindings.findChildViewById(rootView, id);
            if (barrierAddress == null) {
                break missingId;
            }

            id = R.id.barrier_postage;
            Barrier barrierPostage = ViewBindings.findChildViewById(rootView, id);
            if (barrierPostage == null) {
                break missingId;
            }

            id = R.id.button_address_select;
            MaterialButton buttonAddressSelect = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddressSelect == null) {
                break missingId;
            }

            id = R.id.button_postage_select;
            MaterialButton buttonPostageSelect = ViewBindings.findChildViewById(rootView, id);
            if (buttonPostageSelect == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // If the first group is missing, the eight lookups after it never run and the message
            // names group_basket_delivery_options.
            id = R.id.group_basket_delivery_options;
            Group groupBasketDeliveryOptions = ViewBindings.findChildViewById(rootView, id);
            if (groupBasketDeliveryOptions == null) {
                break missingId;
            }

            id = R.id.group_basket_delivery_options_text;
            Group groupBasketDeliveryOptionsText = ViewBindings.findChildViewById(rootView, id);
            if (groupBasketDeliveryOptionsText == null) {
                break missingId;
            }

            id = R.id.image_icon_address;
            ImageView imageIconAddress = ViewBindings.findChildViewById(rootView, id);
            if (imageIconAddress == null) {
                break missingId;
            }

            id = R.id.image_icon_postage;
            ImageView imageIconPostage = ViewBindings.findChildViewById(rootView, id);
            if (imageIconPostage == null) {
                break missingId;
            }

            // A Space is required like the rest, so removing it from the layout breaks bind even
            // though it draws nothing.
            id = R.id.space_postage;
            Space spacePostage = ViewBindings.findChildViewById(rootView, id);
            if (spacePostage == null) {
                break missingId;
            }

            id = R.id.text_address;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.text_postage;
            TextView textPostage = ViewBindings.findChildViewById(rootView, id);
            if (textPostage == null) {
                break missingId;
            }

            id = R.id.text_postage_hint;
            TextView textPostageHint = ViewBindings.findChildViewById(rootView, id);
            if (textPostageHint == null) {
                break missingId;
            }

            id = R.id.text_select_postage;
            TextView textSelectPostage = ViewBindings.findChildViewById(rootView, id);
            if (textSelectPostage == null) {
                break missingId;
            }

            // Reached only once all fourteen lookups succeed. The root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemDeliverySettingsBinding((ConstraintLayout) rootView, barrierAddress,
                    barrierPostage, buttonAddressSelect, buttonPostageSelect, divider,
                    groupBasketDeliveryOptions, groupBasketDeliveryOptionsText, imageIconAddress,
                    imageIconPostage, spacePostage, textAddress, textPostage, textPostageHint,
                    textSelectPostage);
        }
        // id is the id of the failed lookup, so getResourceName yields its full package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
