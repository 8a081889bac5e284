/*
 * Gives typed, non-null references to the child views of the item_customer_review layout. Either
 * inflate overload builds the tree and passes its root to bind. bind checks the required children
 * one by one and stops at the first missing id with a NullPointerException naming it. The
 * constraintRoot field is not looked up but filled by casting the root itself, and that cast sits
 * between the first and second lookups, which fixes which failure a malformed root produces.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.pdp.R;

/**
 * Only bind creates instances, through the private constructor, and every field is final and set
 * once.
 */
public final class ItemCustomerReviewBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaterialButton buttonExpandCollapseBody;

    /**
     * Always the same object as rootView, since bind fills both from the one cast root, so
     * getRoot() and constraintRoot are interchangeable.
     */
    public final ConstraintLayout constraintRoot;

    public final ImageView imageBooksellerIcon;

    public final ImageView imageReviewer;

    /**
     * Typed as the project's own com.fenlevel.common.widget.RatingBar, not
     * android.widget.RatingBar, so the view under R.id.rating must be of that class.
     */
    public final RatingBar rating;

    public final TextView textBooksellerTitle;

    public final TextView textFormat;

    public final TextView textFreeOfCharge;

    public final TextView textReviewBody;

    public final TextView textReviewTitle;

    public final TextView textReviewer;

    private ItemCustomerReviewBinding(
        ConstraintLayout rootView,
        MaterialButton buttonExpandCollapseBody,
        ConstraintLayout constraintRoot,
        ImageView imageBooksellerIcon,
        ImageView imageReviewer,
        RatingBar rating,
        TextView textBooksellerTitle,
        TextView textFormat,
        TextView textFreeOfCharge,
        TextView textReviewBody,
        TextView textReviewTitle,
        TextView textReviewer
    ) {
        this.rootView = rootView;
        this.buttonExpandCollapseBody = buttonExpandCollapseBody;
        this.constraintRoot = constraintRoot;
        this.imageBooksellerIcon = imageBooksellerIcon;
        this.imageReviewer = imageReviewer;
        this.rating = rating;
        this.textBooksellerTitle = textBooksellerTitle;
        this.textFormat = textFormat;
        this.textFreeOfCharge = textFreeOfCharge;
        this.textReviewBody = textReviewBody;
        this.textReviewTitle = textReviewTitle;
        this.textReviewer = textReviewer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCustomerReviewBinding inflate(LayoutInflater inflater) {
        // A null parent with false inflates the root on its own, with nothing attached.
        return inflate(inflater, null, false);
    }

    public static ItemCustomerReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater, but attaching is left to the addView below. With
        // attachToParent true, parent must be non-null or addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_customer_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup's generic return type is inferred from each variable, and Java casts at the
     * assignment. A view found under the right id but of another class therefore fails with
     * ClassCastException rather than the missing-view exception.
     */
    public static ItemCustomerReviewBinding bind(View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.button_expand_collapse_body;
            MaterialButton buttonExpandCollapseBody = ViewBindings.findChildViewById(rootView, id);
            if (buttonExpandCollapseBody == null) {
                break missingId;
            }

            // Runs after the button check. If the button is missing, the NullPointerException
            // wins. If the button is present and the root is not a ConstraintLayout,
            // ClassCastException is thrown here, before the other nine lookups.
            ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

            // From here on the ids follow alphabetical order, so with text_format and
            // text_reviewer both missing, only text_format is reported.
            id = R.id.image_bookseller_icon;
            ImageView imageBooksellerIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageBooksellerIcon == null) {
                break missingId;
            }

            id = R.id.image_reviewer;
            ImageView imageReviewer = ViewBindings.findChildViewById(rootView, id);
            if (imageReviewer == null) {
                break missingId;
            }

            id = R.id.rating;
            RatingBar rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.text_bookseller_title;
            TextView textBooksellerTitle = ViewBindings.findChildViewById(rootView, id);
            if (textBooksellerTitle == null) {
                break missingId;
            }

            id = R.id.text_format;
            TextView textFormat = ViewBindings.findChildViewById(rootView, id);
            if (textFormat == null) {
                break missingId;
            }

            id = R.id.text_free_of_charge;
            TextView textFreeOfCharge = ViewBindings.findChildViewById(rootView, id);
            if (textFreeOfCharge == null) {
                break missingId;
            }

            id = R.id.text_review_body;
            TextView textReviewBody = ViewBindings.findChildViewById(rootView, id);
            if (textReviewBody == null) {
                break missingId;
            }

            id = R.id.text_review_title;
            TextView textReviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textReviewTitle == null) {
                break missingId;
            }

            id = R.id.text_reviewer;
            TextView textReviewer = ViewBindings.findChildViewById(rootView, id);
            if (textReviewer == null) {
                break missingId;
            }

            // Passes the same cast root twice, once as rootView and once as constraintRoot.
            return new ItemCustomerReviewBinding(
                (ConstraintLayout) rootView,
                buttonExpandCollapseBody,
                constraintRoot,
                imageBooksellerIcon,
                imageReviewer,
                rating,
                textBooksellerTitle,
                textFormat,
                textFreeOfCharge,
                textReviewBody,
                textReviewTitle,
                textReviewer
            );
        }
        // id is whatever was assigned just before the failed lookup, and getResourceName expands
        // it to package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
