/*
 * Binds the store_detail screen, whose root is a CoordinatorLayout, collecting plain views such as
 * the map, scroll container and text fields alongside four nested bindings for included
 * sub-layouts. bind walks the required IDs in a fixed order. For an include it first finds the
 * include's root view, then delegates to that sub-layout's own bind, so the outer binding also
 * exposes typed children of the includes. A missing direct child ends the walk with a
 * NullPointerException naming its ID. A missing child inside the hyper info or local shop
 * indicator include fails in that binding's own bind instead.
 */
package com.fenlevel.feature.store.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.feature.store.R;

public final class StoreDetailBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout because bind casts the passed root to it; getRoot returns this
     * same instance.
     */
    private final CoordinatorLayout rootView;
    public final MaterialButton buttonExpandCollapseDescription;
    public final ConstraintLayout constraintRoot;
    public final ErrorBinding error;
    public final FrameLayout frameLoadingAction;
    /**
     * Nested binding for the hyper_info_view include; its children are reached as
     * hyperInfoView.textTitle and so on, not as fields of this class.
     */
    public final ViewHyperStoreInfoBinding hyperInfoView;
    public final ImageView image;
    public final ViewLocalShopIndicatorBinding localShopIndicator;
    /**
     * Only stored here; the owner of this binding has to forward MapView's lifecycle calls, such
     * as onCreate and onResume.
     */
    public final MapView mapView;
    public final NestedScrollView scroll;
    public final TextView textDescription;
    public final TextView textName;
    public final TextView textTagLine;
    public final ViewStoreInfoBinding viewStoreInfo;

    private StoreDetailBinding(
            CoordinatorLayout rootView, MaterialButton buttonExpandCollapseDescription,
            ConstraintLayout constraintRoot, ErrorBinding error,
            FrameLayout frameLoadingAction, ViewHyperStoreInfoBinding hyperInfoView, ImageView image,
            ViewLocalShopIndicatorBinding localShopIndicator, MapView mapView, NestedScrollView scroll,
            TextView textDescription, TextView textName, TextView textTagLine, ViewStoreInfoBinding viewStoreInfo) {
        this.rootView = rootView;
        this.buttonExpandCollapseDescription = buttonExpandCollapseDescription;
        this.constraintRoot = constraintRoot;
        this.error = error;
        this.frameLoadingAction = frameLoadingAction;
        this.hyperInfoView = hyperInfoView;
        this.image = image;
        this.localShopIndicator = localShopIndicator;
        this.mapView = mapView;
        this.scroll = scroll;
        this.textDescription = textDescription;
        this.textName = textName;
        this.textTagLine = textTagLine;
        this.viewStoreInfo = viewStoreInfo;
    }
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
    public static StoreDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static StoreDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the CoordinatorLayout root rather than
        // parent; attaching happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.store_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static StoreDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_expand_collapse_description;
            MaterialButton buttonExpandCollapseDescription = ViewBindings.findChildViewById(rootView, id);
            if (buttonExpandCollapseDescription == null) {
                break missingId;
            }
            id = R.id.constraint_root;
            ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
            if (constraintRoot == null) {
                break missingId;
            }
            id = R.id.error;
            // The include is found as a plain View and passed at once to ErrorBinding.bind, so
            // that nested bind runs before frame_loading_action is even looked up.
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            ErrorBinding error = ErrorBinding.bind(errorView);
            id = R.id.frame_loading_action;
            FrameLayout frameLoadingAction = ViewBindings.findChildViewById(rootView, id);
            if (frameLoadingAction == null) {
                break missingId;
            }
            id = R.id.hyper_info_view;
            View hyperInfoView = ViewBindings.findChildViewById(rootView, id);
            if (hyperInfoView == null) {
                break missingId;
            }
            // If hyper_info_view exists but lacks its text_title child while map_view is also
            // absent, this call throws naming text_title, and map_view is never reached.
            ViewHyperStoreInfoBinding hyperInfoViewBinding = ViewHyperStoreInfoBinding.bind(hyperInfoView);
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.local_shop_indicator;
            View localShopIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (localShopIndicatorView == null) {
                break missingId;
            }
            // The indicator include follows the same pattern: it is bound at once, so its own
            // image_pin, text_is_local and view_separator are checked before map_view.
            ViewLocalShopIndicatorBinding localShopIndicator = ViewLocalShopIndicatorBinding.bind(localShopIndicatorView);
            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }
            id = R.id.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }
            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }
            id = R.id.text_tag_line;
            TextView textTagLine = ViewBindings.findChildViewById(rootView, id);
            if (textTagLine == null) {
                break missingId;
            }
            id = R.id.view_store_info;
            View viewStoreInfoView = ViewBindings.findChildViewById(rootView, id);
            if (viewStoreInfoView == null) {
                break missingId;
            }
            ViewStoreInfoBinding viewStoreInfo = ViewStoreInfoBinding.bind(viewStoreInfoView);
            // All thirteen references are known to be non-null here; the cast to CoordinatorLayout
            // fails with ClassCastException if the layout root has another type.
            return new StoreDetailBinding((CoordinatorLayout) rootView, buttonExpandCollapseDescription, constraintRoot, error,
                    frameLoadingAction, hyperInfoViewBinding, image, localShopIndicator, mapView, scroll, textDescription,
                    textName, textTagLine, viewStoreInfo);
        }
        // id still holds the ID assigned just before the break, which is the first missing direct
        // child. IDs of children inside the hyper info and indicator includes never reach here,
        // because those nested binds throw on their own.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
