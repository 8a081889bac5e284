/*
 * Binds the view_map_icon layout, a ConstraintLayout root with a single required imageIcon child;
 * both inflate overloads create the tree and bind checks it.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.store.R;

public final class ViewMapIconBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageIcon;
    private ViewMapIconBinding(ConstraintLayout rootView, ImageView imageIcon) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ViewMapIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ViewMapIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Kept unattached at inflation so that the root view, not parent, reaches bind.
        View root = inflater.inflate(R.layout.view_map_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ViewMapIconBinding bind(View rootView) {
        int id;
        // With one lookup the labelled block has a single exit: either imageIcon is found and the
        // binding returned, or the break falls through to the throw.
        missingId: {
            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            return new ViewMapIconBinding((ConstraintLayout) rootView, imageIcon);
        }
        // Because id was set to image_icon before the only lookup, the message always names
        // image_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
