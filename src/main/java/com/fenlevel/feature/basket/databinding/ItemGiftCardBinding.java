/*
 * Binds the item_gift_card layout: a ConstraintLayout holding an ImageButton and two TextViews.
 * inflate passes the inflated root to bind, which resolves the button and then both texts. bind
 * returns a binding that holds all three, or throws with the first missing id.
 */
package com.fenlevel.feature.basket.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevel.feature.basket.R;

public final class ItemGiftCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The binding sets no listener on this button and no text on the lines; callers do that
     * through these public fields.
     */
    @NonNull
    public final ImageButton buttonRemove;

    @NonNull
    public final TextView textLine1;

    @NonNull
    public final TextView textLine2;

    private ItemGiftCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonRemove, @NonNull TextView textLine1,
            @NonNull TextView textLine2) {
        this.rootView = rootView;
        this.buttonRemove = buttonRemove;
        this.textLine1 = textLine1;
        this.textLine2 = textLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-based layout params
        // while keeping it detached until the optional addView below.
        View root = inflater.inflate(R.layout.item_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGiftCardBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // text_line_1 and text_line_2 are the same ids used by the collection settings binding.
        // Each lookup searches only under this rootView, so views in another inflated row are not
        // picked up.
        missingId: {
            id = R.id.button_remove;
            ImageButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemove == null) {
                break missingId;
            }

            id = R.id.text_line_1;
            TextView textLine1 = ViewBindings.findChildViewById(rootView, id);
            if (textLine1 == null) {
                break missingId;
            }

            id = R.id.text_line_2;
            TextView textLine2 = ViewBindings.findChildViewById(rootView, id);
            if (textLine2 == null) {
                break missingId;
            }

            // Reached only after all three lookups succeeded; a root other than ConstraintLayout
            // throws ClassCastException on this cast.
            return new ItemGiftCardBinding((ConstraintLayout) rootView, buttonRemove, textLine1,
                    textLine2);
        }
        // The message appends the resource name of the failed id, for example the button_remove
        // entry when the button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
