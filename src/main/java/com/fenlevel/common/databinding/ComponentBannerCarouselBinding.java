/*
 * Holds typed references to the component_banner_carousel layout: a ViewPager2 of images, a
 * TabLayout of page dots, a title and a subtitle. inflate builds the tree and passes it to bind,
 * which checks all four views. Pairing the tabs with the pager is left to the caller; this class
 * only finds the views and does not link or configure them.
 */
package com.fenlevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenlevel.common.R;

/**
 * The banner carousel component: title, subtitle, the pager of banner images and its page dots.
 */
public final class ComponentBannerCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabImages;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ViewPager2 viewPagerImages;

  private ComponentBannerCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabImages, @NonNull TextView textSubtitle, @NonNull TextView textTitle,
      @NonNull ViewPager2 viewPagerImages) {
    this.rootView = rootView;
    this.tabImages = tabImages;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewPagerImages = viewPagerImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBannerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBannerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's LayoutParams. The root is added afterwards
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_banner_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBannerCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from tab_images to view_pager_images, and id holds the current one. If
    // tab_images and view_pager_images are both missing, only tab_images is reported, because the
    // first miss leaves the block.
    missingId: {
      id = R.id.tab_images;
      TabLayout tabImages = ViewBindings.findChildViewById(rootView, id);
      if (tabImages == null) {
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

      id = R.id.view_pager_images;
      // The generic lookup infers ViewPager2 from the assignment, so a view with this id of
      // another type throws ClassCastException here.
      ViewPager2 viewPagerImages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImages == null) {
        break missingId;
      }

      // Every view was found; the cast still needs a ConstraintLayout root.
      return new ComponentBannerCarouselBinding((ConstraintLayout) rootView, tabImages,
          textSubtitle, textTitle, viewPagerImages);
    }
    // Turns the numeric id into its resource name, such as package:id/tab_images, so the exception
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
