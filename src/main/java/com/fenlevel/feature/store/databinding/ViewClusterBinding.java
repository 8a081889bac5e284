/*
 * Holds the view_cluster layout's ConstraintLayout root with its amuText label and imageIcon
 * image, which bind finds and null-checks; the inflate overloads only create the tree and pass it
 * to bind.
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

public final class ViewClusterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView amuText;
    public final ImageView imageIcon;
    private ViewClusterBinding(ConstraintLayout rootView, TextView amuText, ImageView imageIcon) {
        this.rootView = rootView;
        this.amuText = amuText;
        this.imageIcon = imageIcon;
    }
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static ViewClusterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ViewClusterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root, the view bind
        // expects; addView attaches it only when asked.
        View root = inflater.inflate(R.layout.view_cluster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ViewClusterBinding bind(View rootView) {
        int id;
        // amu_text is checked before image_icon, so with both absent the exception names amu_text.
        missingId: {
            id = R.id.amu_text;
            TextView amuText = ViewBindings.findChildViewById(rootView, id);
            if (amuText == null) {
                break missingId;
            }
            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            return new ViewClusterBinding((ConstraintLayout) rootView, amuText, imageIcon);
        }
        // Only reached through a break; resolving the ID to its resource name makes the error
        // message readable, for example naming image_icon when just that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
