/*
 * Binds the item_confirmation_item layout, whose ConstraintLayout root holds a single required
 * ImageView. inflate builds the view tree and hands its root to bind. bind finds the image by id
 * and wraps both, or throws naming the image id when it is absent.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemConfirmationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageItem;

    private ItemConfirmationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageItem) {
        this.rootView = rootView;
        this.imageItem = imageItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConfirmationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root is left
        // detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConfirmationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_confirmation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConfirmationItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // With only one lookup, breaking out always means image_item was not found under rootView,
        // so the message always names that id.
        missingId: {
            id = R.id.image_item;
            ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
            if (imageItem == null) {
                break missingId;
            }

            // Reached only when the image was found; throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new ItemConfirmationItemBinding((ConstraintLayout) rootView, imageItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
