/*
 * Binds the fragment_image_gallery layout into four typed fields plus the root. The layout is a
 * CoordinatorLayout with an app bar, a toolbar, a TabLayout and a ViewPager2. Both inflate
 * overloads call bind, which checks the four IDs in order and throws naming the first one missing.
 * The binding only references these views; it does not link the tabs to the pager.
 */
package com.fenlevel.feature.pdp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenlevel.feature.pdp.R;

public final class FragmentImageGalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout tabImages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerImages;

  private FragmentImageGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TabLayout tabImages, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPagerImages) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabImages = tabImages;
    this.toolbar = toolbar;
    this.viewPagerImages = viewPagerImages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Adding happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageGalleryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.tab_images;
      TabLayout tabImages = ViewBindings.findChildViewById(rootView, id);
      if (tabImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_images;
      ViewPager2 viewPagerImages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImages == null) {
        break missingId;
      }

      // Reached only when all four views are found. The cast requires the layout root to be a
      // CoordinatorLayout, otherwise ClassCastException.
      return new FragmentImageGalleryBinding((CoordinatorLayout) rootView, appBar, tabImages,
          toolbar, viewPagerImages);
    }
    // For example, a layout with app_bar but without tab_images fails at the second lookup, and
    // the message names tab_images even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
