/*
 * Gives typed, non-null references to the twenty child views of the item_header layout: a
 * ViewPager2, a TabLayout, the project's RatingBar widget, a HorizontalScrollView, three
 * LinearLayouts, an ImageView and twelve TextViews. Both inflate overloads build the tree and pass
 * its root to bind. bind looks up every required child in alphabetical id order and, only after
 * all succeed, casts the root to ConstraintLayout and calls the private constructor. The first
 * missing child ends the lookups in a NullPointerException naming its id, so no partly filled
 * binding is ever returned.
 */
package com.fenlevel.feature.pdp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenlevel.common.widget.RatingBar;
import com.fenlevel.feature.pdp.R;

/**
 * Only bind creates instances, because the constructor is private. All twenty-one fields are final
 * and set once, so a binding always refers to the one view tree it was built from.
 */
public final class ItemHeaderBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. It is the same object bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Field names follow the child ids with underscores dropped and camel case applied, so
     * image_info_rrp becomes imageInfoRrp and text_price_rrp_old becomes textPriceRrpOld.
     */
    public final ImageView imageInfoRrp;

    public final LinearLayout linearFlashes;

    public final LinearLayout linearLabels;

    public final LinearLayout linearSeeInside;

    /**
     * Typed as com.fenlevel.common.widget.RatingBar rather than android.widget.RatingBar, so the
     * view under R.id.rating must be that project class.
     */
    public final RatingBar rating;

    public final HorizontalScrollView scrollFlashes;

    /**
     * Looked up independently of viewPagerImages. This class does nothing to connect the two, so
     * any link between tabs and pages is not made here.
     */
    public final TabLayout tabImages;

    public final TextView textCategories;

    public final TextView textContributors;

    public final TextView textDeliveryMessage;

    public final TextView textFormat;

    public final TextView textPriceRrpOld;

    public final TextView textPriceSelling;

    public final TextView textReviewCount;

    public final TextView textRrpLabel;

    public final TextView textSavingsDetails;

    public final TextView textSeeInside;

    public final TextView textSubtitle;

    public final TextView textTitle;

    /**
     * A ViewPager2 from androidx, found the same way as the plain widgets; bind does not configure
     * it.
     */
    public final ViewPager2 viewPagerImages;

    private ItemHeaderBinding(
        ConstraintLayout rootView,
        ImageView imageInfoRrp,
        LinearLayout linearFlashes,
        LinearLayout linearLabels,
        LinearLayout linearSeeInside,
        RatingBar rating,
        HorizontalScrollView scrollFlashes,
        TabLayout tabImages,
        TextView textCategories,
        TextView textContributors,
        TextView textDeliveryMessage,
        TextView textFormat,
        TextView textPriceRrpOld,
        TextView textPriceSelling,
        TextView textReviewCount,
        TextView textRrpLabel,
        TextView textSavingsDetails,
        TextView textSeeInside,
        TextView textSubtitle,
        TextView textTitle,
        ViewPager2 viewPagerImages
    ) {
        this.rootView = rootView;
        this.imageInfoRrp = imageInfoRrp;
        this.linearFlashes = linearFlashes;
        this.linearLabels = linearLabels;
        this.linearSeeInside = linearSeeInside;
        this.rating = rating;
        this.scrollFlashes = scrollFlashes;
        this.tabImages = tabImages;
        this.textCategories = textCategories;
        this.textContributors = textContributors;
        this.textDeliveryMessage = textDeliveryMessage;
        this.textFormat = textFormat;
        this.textPriceRrpOld = textPriceRrpOld;
        this.textPriceSelling = textPriceSelling;
        this.textReviewCount = textReviewCount;
        this.textRrpLabel = textRrpLabel;
        this.textSavingsDetails = textSavingsDetails;
        this.textSeeInside = textSeeInside;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.viewPagerImages = viewPagerImages;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        // A null parent and false inflate the root on its own and attach nothing.
        return inflate(inflater, null, false);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed to the inflater while attaching is turned off there. Attaching is done
        // below with addView instead.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflated root goes through bind, so a layout missing any of the twenty children
        // fails at inflation time, not on first use.
        return bind(root);
    }

    /**
     * The lookup's generic type comes from each assignment target, and Java inserts the cast
     * there. A view found under the right id but of another class throws ClassCastException
     * instead of the missing-view exception.
     */
    public static ItemHeaderBinding bind(View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Ids are checked alphabetically, and only the first gap is reported: if linear_labels
            // and text_title are both missing, the block breaks at linear_labels with id still
            // R.id.linear_labels.
            id = R.id.image_info_rrp;
            ImageView imageInfoRrp = ViewBindings.findChildViewById(rootView, id);
            if (imageInfoRrp == null) {
                break missingId;
            }

            id = R.id.linear_flashes;
            LinearLayout linearFlashes = ViewBindings.findChildViewById(rootView, id);
            if (linearFlashes == null) {
                break missingId;
            }

            id = R.id.linear_labels;
            LinearLayout linearLabels = ViewBindings.findChildViewById(rootView, id);
            if (linearLabels == null) {
                break missingId;
            }

            id = R.id.linear_see_inside;
            LinearLayout linearSeeInside = ViewBindings.findChildViewById(rootView, id);
            if (linearSeeInside == null) {
                break missingId;
            }

            id = R.id.rating;
            RatingBar rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.scroll_flashes;
            HorizontalScrollView scrollFlashes = ViewBindings.findChildViewById(rootView, id);
            if (scrollFlashes == null) {
                break missingId;
            }

            id = R.id.tab_images;
            TabLayout tabImages = ViewBindings.findChildViewById(rootView, id);
            if (tabImages == null) {
                break missingId;
            }

            id = R.id.text_categories;
            TextView textCategories = ViewBindings.findChildViewById(rootView, id);
            if (textCategories == null) {
                break missingId;
            }

            id = R.id.text_contributors;
            TextView textContributors = ViewBindings.findChildViewById(rootView, id);
            if (textContributors == null) {
                break missingId;
            }

            id = R.id.text_delivery_message;
            TextView textDeliveryMessage = ViewBindings.findChildViewById(rootView, id);
            if (textDeliveryMessage == null) {
                break missingId;
            }

            id = R.id.text_format;
            TextView textFormat = ViewBindings.findChildViewById(rootView, id);
            if (textFormat == null) {
                break missingId;
            }

            id = R.id.text_price_rrp_old;
            TextView textPriceRrpOld = ViewBindings.findChildViewById(rootView, id);
            if (textPriceRrpOld == null) {
                break missingId;
            }

            id = R.id.text_price_selling;
            TextView textPriceSelling = ViewBindings.findChildViewById(rootView, id);
            if (textPriceSelling == null) {
                break missingId;
            }

            id = R.id.text_review_count;
            TextView textReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (textReviewCount == null) {
                break missingId;
            }

            id = R.id.text_rrp_label;
            TextView textRrpLabel = ViewBindings.findChildViewById(rootView, id);
            if (textRrpLabel == null) {
                break missingId;
            }

            id = R.id.text_savings_details;
            TextView textSavingsDetails = ViewBindings.findChildViewById(rootView, id);
            if (textSavingsDetails == null) {
                break missingId;
            }

            id = R.id.text_see_inside;
            TextView textSeeInside = ViewBindings.findChildViewById(rootView, id);
            if (textSeeInside == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Last of the twenty checks, so reaching the return below means every looked-up field
            // is non-null.
            id = R.id.view_pager_images;
            ViewPager2 viewPagerImages = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerImages == null) {
                break missingId;
            }

            // The root is cast only after all twenty lookups pass, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view
            // exception.
            return new ItemHeaderBinding(
                (ConstraintLayout) rootView,
                imageInfoRrp,
                linearFlashes,
                linearLabels,
                linearSeeInside,
                rating,
                scrollFlashes,
                tabImages,
                textCategories,
                textContributors,
                textDeliveryMessage,
                textFormat,
                textPriceRrpOld,
                textPriceSelling,
                textReviewCount,
                textRrpLabel,
                textSavingsDetails,
                textSeeInside,
                textSubtitle,
                textTitle,
                viewPagerImages
            );
        }
        // id holds the value assigned just before the failed lookup, and getResourceName expands
        // it to the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
