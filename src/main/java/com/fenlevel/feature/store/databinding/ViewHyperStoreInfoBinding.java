/*
 * Binds the view_hyper_store_info layout, which StoreDetailBinding also uses for its
 * hyper_info_view include by calling bind on the included root. bind locates six required
 * children, including a nested ConstraintLayout and a separator view, and stops with a
 * NullPointerException at the first absent one. inflate serves standalone use of the layout.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ViewHyperStoreInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout nested inside the root, distinct from rootView, which getRoot returns.
     */
    public final ConstraintLayout constraintContent;
    public final ImageView imageChevron;
    public final ImageView imagePin;
    public final TextView textDetails;
    public final TextView textTitle;
    public final View viewSeparator;
    private ViewHyperStoreInfoBinding(ConstraintLayout rootView, ConstraintLayout constraintContent, ImageView imageChevron,
                                      ImageView imagePin, TextView textDetails, TextView textTitle, View viewSeparator) {
        this.rootView = rootView;
        this.constraintContent = constraintContent;
        this.imageChevron = imageChevron;
        this.imagePin = imagePin;
        this.textDetails = textDetails;
        this.textTitle = textTitle;
        this.viewSeparator = viewSeparator;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ViewHyperStoreInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ViewHyperStoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root must be the layout's own ConstraintLayout for the cast in bind, so
        // attachToRoot is fixed at false and attaching is a separate addView.
        View root = inflater.inflate(R.layout.view_hyper_store_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Works on any view whose subtree holds these IDs, such as the root of an include; when
     * reached from StoreDetailBinding.bind, a throw here aborts that outer bind too.
     */
    public static ViewHyperStoreInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.constraint_content;
            ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
            if (constraintContent == null) {
                break missingId;
            }
            id = R.id.image_chevron;
            ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
            if (imageChevron == null) {
                break missingId;
            }
            // The image_pin and view_separator IDs also appear in other layouts of this package;
            // lookups are searched under rootView, so they resolve to this layout's views.
            id = R.id.image_pin;
            ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
            if (imagePin == null) {
                break missingId;
            }
            id = R.id.text_details;
            TextView textDetails = ViewBindings.findChildViewById(rootView, id);
            if (textDetails == null) {
                break missingId;
            }
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }
            // Reached once all six checks pass; rootView is cast because the layout's root is
            // expected to be a ConstraintLayout.
            return new ViewHyperStoreInfoBinding((ConstraintLayout) rootView, constraintContent, imageChevron, imagePin,
                    textDetails, textTitle, viewSeparator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
