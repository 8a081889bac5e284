/*
 * Binds the views of the plus_drawer_back layout to typed, non-null fields. The inflate overloads
 * inflate the layout, optionally add it to a parent, and pass the root to bind. bind looks up each
 * required child by id, in a fixed order, and builds the binding only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find. The root view must be a
 * MaterialCardView: it is returned by getRoot and also fills the cardPlusDrawerFront field.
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

public final class PlusDrawerBackBinding implements ViewBinding {
    /**
     * Top-level card of the layout, returned by getRoot; bind passes the same object as
     * cardPlusDrawerFront.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageButton buttonTurnToBack;

    /**
     * Not found by id: bind fills it by casting the root view, so it is the same instance as
     * getRoot().
     */
    @NonNull
    public final MaterialCardView cardPlusDrawerFront;

    @NonNull
    public final ConstraintLayout constraintPlusDrawerBack;

    @NonNull
    public final ImageView imageLoyaltyLogo;

    /**
     * The ten stamp fields are ordered 1, 10, 2, 3 and so on, and the constructor takes them
     * positionally in that order, so any new argument must keep that order.
     */
    @NonNull
    public final ImageView imageStamp1;

    @NonNull
    public final ImageView imageStamp10;

    @NonNull
    public final ImageView imageStamp2;

    @NonNull
    public final ImageView imageStamp3;

    @NonNull
    public final ImageView imageStamp4;

    @NonNull
    public final ImageView imageStamp5;

    @NonNull
    public final ImageView imageStamp6;

    @NonNull
    public final ImageView imageStamp7;

    @NonNull
    public final ImageView imageStamp8;

    @NonNull
    public final ImageView imageStamp9;

    @NonNull
    public final TextView textUpdateTime;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view; this is
     * what makes all the fields non-null.
     */
    private PlusDrawerBackBinding(@NonNull final MaterialCardView rootView,
            @NonNull final ImageButton buttonTurnToBack,
            @NonNull final MaterialCardView cardPlusDrawerFront,
            @NonNull final ConstraintLayout constraintPlusDrawerBack,
            @NonNull final ImageView imageLoyaltyLogo,
            @NonNull final ImageView imageStamp1, @NonNull final ImageView imageStamp10,
            @NonNull final ImageView imageStamp2, @NonNull final ImageView imageStamp3,
            @NonNull final ImageView imageStamp4, @NonNull final ImageView imageStamp5,
            @NonNull final ImageView imageStamp6, @NonNull final ImageView imageStamp7,
            @NonNull final ImageView imageStamp8, @NonNull final ImageView imageStamp9,
            @NonNull final TextView textUpdateTime) {
        this.rootView = rootView;
        this.buttonTurnToBack = buttonTurnToBack;
        this.cardPlusDrawerFront = cardPlusDrawerFront;
        this.constraintPlusDrawerBack = constraintPlusDrawerBack;
        this.imageLoyaltyLogo = imageLoyaltyLogo;
        this.imageStamp1 = imageStamp1;
        this.imageStamp10 = imageStamp10;
        this.imageStamp2 = imageStamp2;
        this.imageStamp3 = imageStamp3;
        this.imageStamp4 = imageStamp4;
        this.imageStamp5 = imageStamp5;
        this.imageStamp6 = imageStamp6;
        this.imageStamp7 = imageStamp7;
        this.imageStamp8 = imageStamp8;
        this.imageStamp9 = imageStamp9;
        this.textUpdateTime = textUpdateTime;
    }

    @Override
    @NonNull
    public final MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusDrawerBackBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the layout root gets no parent-based layout params, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlusDrawerBackBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates with attach set to false, because attaching here would make inflate
        // return the parent instead of the layout root; the parent is still used for layout
        // params. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        final View root = inflater.inflate(R.layout.plus_drawer_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlusDrawerBackBinding bind(@NonNull final View rootView) {
        // Leaving the block means the view with the current id is missing.
        int id;
        // Each step assigns id before its lookup, so after any break the id variable still holds
        // the view that was missing.
        missingId: {
            id = R.id.button_turn_to_back;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id; a view of another type fails with ClassCastException at this assignment
            // rather than taking the missing-id path.
            final ImageButton buttonTurnToBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonTurnToBack == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView throws ClassCastException here, before any
            // later lookups run.
            final MaterialCardView cardPlusDrawerFront = (MaterialCardView) rootView;

            id = R.id.constraint_plus_drawer_back;
            final ConstraintLayout constraintPlusDrawerBack = ViewBindings.findChildViewById(rootView, id);
            if (constraintPlusDrawerBack == null) {
                break missingId;
            }

            id = R.id.image_loyalty_logo;
            final ImageView imageLoyaltyLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLoyaltyLogo == null) {
                break missingId;
            }

            id = R.id.image_stamp_1;
            final ImageView imageStamp1 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp1 == null) {
                break missingId;
            }

            // Lookup order decides only which id is reported when several are missing. For
            // example, if both image_stamp_10 and image_stamp_2 are absent, only image_stamp_10 is
            // named.
            id = R.id.image_stamp_10;
            final ImageView imageStamp10 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp10 == null) {
                break missingId;
            }

            id = R.id.image_stamp_2;
            final ImageView imageStamp2 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp2 == null) {
                break missingId;
            }

            id = R.id.image_stamp_3;
            final ImageView imageStamp3 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp3 == null) {
                break missingId;
            }

            id = R.id.image_stamp_4;
            final ImageView imageStamp4 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp4 == null) {
                break missingId;
            }

            id = R.id.image_stamp_5;
            final ImageView imageStamp5 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp5 == null) {
                break missingId;
            }

            id = R.id.image_stamp_6;
            final ImageView imageStamp6 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp6 == null) {
                break missingId;
            }

            id = R.id.image_stamp_7;
            final ImageView imageStamp7 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp7 == null) {
                break missingId;
            }

            id = R.id.image_stamp_8;
            final ImageView imageStamp8 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp8 == null) {
                break missingId;
            }

            id = R.id.image_stamp_9;
            final ImageView imageStamp9 = ViewBindings.findChildViewById(rootView, id);
            if (imageStamp9 == null) {
                break missingId;
            }

            id = R.id.text_update_time;
            final TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (textUpdateTime == null) {
                break missingId;
            }

            // Casts rootView again; the result is the same object as cardPlusDrawerFront.
            return new PlusDrawerBackBinding((MaterialCardView) rootView, buttonTurnToBack,
                    cardPlusDrawerFront, constraintPlusDrawerBack, imageLoyaltyLogo, imageStamp1,
                    imageStamp10, imageStamp2, imageStamp3, imageStamp4, imageStamp5, imageStamp6,
                    imageStamp7, imageStamp8, imageStamp9, textUpdateTime);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; a layout that lacks one of these views fails at
        // bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
