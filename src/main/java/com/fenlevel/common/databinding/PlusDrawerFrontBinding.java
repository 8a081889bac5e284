/*
 * Binds the views of the plus_drawer_front layout to typed, non-null fields. inflate inflates the
 * layout without attaching it, adds it to the parent only when asked, and then calls bind. bind
 * resolves each child by id in turn and throws, naming the id, at the first one it cannot find.
 * The root must be a MaterialCardView; it is both getRoot's result and the cardPlusDrawerBack
 * field.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlevel.common.R;

public final class PlusDrawerFrontBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageButton buttonTurnToFront;

    /**
     * Not looked up by id: bind fills it with the cast root view, so it is identical to getRoot().
     */
    @NonNull
    public final MaterialCardView cardPlusDrawerBack;

    @NonNull
    public final ConstraintLayout constraintPlusDrawerFront;

    @NonNull
    public final ImageView imageBarcode;

    @NonNull
    public final ImageView imageLoyaltyLogo;

    @NonNull
    public final TextView textBarcodeNumber;

    @NonNull
    public final TextView textUpdateTime;

    /**
     * Private; only bind constructs this, once all six child lookups have succeeded.
     */
    private PlusDrawerFrontBinding(@NonNull final MaterialCardView rootView,
            @NonNull final ImageButton buttonTurnToFront,
            @NonNull final MaterialCardView cardPlusDrawerBack,
            @NonNull final ConstraintLayout constraintPlusDrawerFront,
            @NonNull final ImageView imageBarcode, @NonNull final ImageView imageLoyaltyLogo,
            @NonNull final TextView textBarcodeNumber, @NonNull final TextView textUpdateTime) {
        this.rootView = rootView;
        this.buttonTurnToFront = buttonTurnToFront;
        this.cardPlusDrawerBack = cardPlusDrawerBack;
        this.constraintPlusDrawerFront = constraintPlusDrawerFront;
        this.imageBarcode = imageBarcode;
        this.imageLoyaltyLogo = imageLoyaltyLogo;
        this.textBarcodeNumber = textBarcodeNumber;
        this.textUpdateTime = textUpdateTime;
    }

    @Override
    @NonNull
    public final MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusDrawerFrontBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlusDrawerFrontBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false keeps root as the layout's own root rather than the
        // parent. A true attachToParent with a null parent throws NullPointerException at addView.
        final View root = inflater.inflate(R.layout.plus_drawer_front, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlusDrawerFrontBinding bind(@NonNull final View rootView) {
        // Leaving the block means the view with the current id is missing.
        int id;
        // id is set before each lookup, so a break leaves it holding the id of the missing view
        // for the message below.
        missingId: {
            id = R.id.button_turn_to_front;
            final ImageButton buttonTurnToFront = ViewBindings.findChildViewById(rootView, id);
            if (buttonTurnToFront == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here instead of the missing-view
            // exception.
            final MaterialCardView cardPlusDrawerBack = (MaterialCardView) rootView;

            id = R.id.constraint_plus_drawer_front;
            final ConstraintLayout constraintPlusDrawerFront = ViewBindings.findChildViewById(rootView, id);
            if (constraintPlusDrawerFront == null) {
                break missingId;
            }

            id = R.id.image_barcode;
            final ImageView imageBarcode = ViewBindings.findChildViewById(rootView, id);
            if (imageBarcode == null) {
                break missingId;
            }

            id = R.id.image_loyalty_logo;
            final ImageView imageLoyaltyLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLoyaltyLogo == null) {
                break missingId;
            }

            id = R.id.text_barcode_number;
            final TextView textBarcodeNumber = ViewBindings.findChildViewById(rootView, id);
            if (textBarcodeNumber == null) {
                break missingId;
            }

            id = R.id.text_update_time;
            final TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (textUpdateTime == null) {
                break missingId;
            }

            return new PlusDrawerFrontBinding((MaterialCardView) rootView, buttonTurnToFront,
                    cardPlusDrawerBack, constraintPlusDrawerFront, imageBarcode, imageLoyaltyLogo,
                    textBarcodeNumber, textUpdateTime);
        }
        // getResourceName yields the package:type/entry form of the id, which is appended to the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
