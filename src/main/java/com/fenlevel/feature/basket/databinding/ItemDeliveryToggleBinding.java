/*
 * Binds the item_delivery_toggle layout: two RadioButtons and a RadioGroup inside a
 * ConstraintLayout root. bind looks up both buttons and then the group by id, so the binding
 * exposes the group alongside the buttons. Whether the buttons sit inside that group is fixed by
 * the layout, not by this code. A missing child stops bind with a NullPointerException naming its
 * id.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemDeliveryToggleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton radioCollection;

    @NonNull
    public final RadioButton radioDelivery;

    /**
     * A RadioGroup enforces single selection only among RadioButtons that are its children.
     * Holding it lets callers read or set the checked id, or listen for changes, in one place.
     */
    @NonNull
    public final RadioGroup radioGroup;

    private ItemDeliveryToggleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton radioCollection, @NonNull RadioButton radioDelivery,
            @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioCollection = radioCollection;
        this.radioDelivery = radioDelivery;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliveryToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliveryToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The three-argument form always inflates without attaching, so bind gets the
        // ConstraintLayout itself.
        View root = inflater.inflate(R.layout.item_delivery_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliveryToggleBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // The buttons are checked before the group, so a layout missing both radio_delivery and
        // radio_group reports radio_delivery.
        missingId: {
            id = R.id.radio_collection;
            RadioButton radioCollection = ViewBindings.findChildViewById(rootView, id);
            if (radioCollection == null) {
                break missingId;
            }

            id = R.id.radio_delivery;
            RadioButton radioDelivery = ViewBindings.findChildViewById(rootView, id);
            if (radioDelivery == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // Built only when all three views were found; the cast requires a ConstraintLayout
            // root.
            return new ItemDeliveryToggleBinding((ConstraintLayout) rootView, radioCollection,
                    radioDelivery, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
