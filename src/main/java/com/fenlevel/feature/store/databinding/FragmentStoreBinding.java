/*
 * Binds a screen whose root is a CoordinatorLayout to seventeen typed fields. Three of them,
 * error, itemBookStore and loading, are nested bindings for included layouts. inflate creates the
 * tree and passes its root to bind. bind resolves every id in declaration order, delegates each
 * include root to that layout's own bind, and builds the instance only after all lookups succeed.
 * Any missing id ends the sequence with a NullPointerException naming it. An exception from a
 * nested bind also stops the sequence, before the later lookups run.
 */
package com.fenlevel.feature.store.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.fenlevel.common.databinding.ErrorBinding;
import com.fenlevel.common.databinding.LoadingBinding;
import com.fenlevel.common.util.TextViewWithImages;
import com.fenlevel.feature.store.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton buttonCurrentLocation;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ConstraintLayout constraintEmpty;

  @NonNull
  public final ConstraintLayout constraintResults;

  /**
   * Nested binding for an included layout; its children are reached through ErrorBinding's fields.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final Guideline guide;

  /**
   * Included book row bound through ItemBookBinding.bind, so this field exists only if all eight
   * of that row's required children were found and its root is a ConstraintLayout.
   */
  @NonNull
  public final ItemBookBinding itemBookStore;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressShops;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchView searchSearch;

  @NonNull
  public final TextView textAdjust;

  /**
   * Typed as TextViewWithImages, so the lookup in bind assigns the found view to that type and the
   * layout must declare that class for this id.
   */
  @NonNull
  public final TextViewWithImages textIconLocation;

  @NonNull
  public final TextView textNear;

  @NonNull
  public final TextView textNoShops;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton buttonCurrentLocation, @NonNull ConstraintLayout constraint,
      @NonNull ConstraintLayout constraintEmpty, @NonNull ConstraintLayout constraintResults,
      @NonNull ErrorBinding error, @NonNull Guideline guide,
      @NonNull ItemBookBinding itemBookStore, @NonNull LoadingBinding loading,
      @NonNull MapView mapView, @NonNull ProgressBar progressShops,
      @NonNull RecyclerView recycler, @NonNull SearchView searchSearch,
      @NonNull TextView textAdjust, @NonNull TextViewWithImages textIconLocation,
      @NonNull TextView textNear, @NonNull TextView textNoShops, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCurrentLocation = buttonCurrentLocation;
    this.constraint = constraint;
    this.constraintEmpty = constraintEmpty;
    this.constraintResults = constraintResults;
    this.error = error;
    this.guide = guide;
    this.itemBookStore = itemBookStore;
    this.loading = loading;
    this.mapView = mapView;
    this.progressShops = progressShops;
    this.recycler = recycler;
    this.searchSearch = searchSearch;
    this.textAdjust = textAdjust;
    this.textIconLocation = textIconLocation;
    this.textNear = textNear;
    this.textNoShops = textNoShops;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached screen with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the CoordinatorLayout that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Labelled block: each failed lookup breaks out with id holding the failing view's id. For
    // example, if text_adjust and toolbar are both missing, text_adjust is reported because it is
    // checked first.
    missingId: {
      id = R.id.button_current_location;
      ImageButton buttonCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonCurrentLocation == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.constraint_empty;
      ConstraintLayout constraintEmpty = ViewBindings.findChildViewById(rootView, id);
      if (constraintEmpty == null) {
        break missingId;
      }

      id = R.id.constraint_results;
      ConstraintLayout constraintResults = ViewBindings.findChildViewById(rootView, id);
      if (constraintResults == null) {
        break missingId;
      }

      id = R.id.error;
      // Only the include's root is found here; the nested binding resolves its children.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // ErrorBinding.bind runs before guide is looked up, so an exception it throws is reported
      // before any later missing id in this layout.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.item_book_store;
      View itemBookStore = ViewBindings.findChildViewById(rootView, id);
      if (itemBookStore == null) {
        break missingId;
      }
      // ItemBookBinding.bind checks the row's own children and throws its own exception naming the
      // first missing one, so the error can name a child of the include rather than
      // item_book_store.
      ItemBookBinding binding_itemBookStore = ItemBookBinding.bind(itemBookStore);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Exceptions from LoadingBinding.bind propagate before map_view and the remaining ids are
      // checked.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progress_shops;
      ProgressBar progressShops = ViewBindings.findChildViewById(rootView, id);
      if (progressShops == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_search;
      SearchView searchSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchSearch == null) {
        break missingId;
      }

      id = R.id.text_adjust;
      TextView textAdjust = ViewBindings.findChildViewById(rootView, id);
      if (textAdjust == null) {
        break missingId;
      }

      id = R.id.text_icon_location;
      // The found view is assigned to TextViewWithImages, so a plain TextView at this id fails at
      // runtime.
      TextViewWithImages textIconLocation = ViewBindings.findChildViewById(rootView, id);
      if (textIconLocation == null) {
        break missingId;
      }

      id = R.id.text_near;
      TextView textNear = ViewBindings.findChildViewById(rootView, id);
      if (textNear == null) {
        break missingId;
      }

      id = R.id.text_no_shops;
      TextView textNoShops = ViewBindings.findChildViewById(rootView, id);
      if (textNoShops == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a different root type throws ClassCastException
      // after all lookups succeed.
      return new FragmentStoreBinding((CoordinatorLayout) rootView, buttonCurrentLocation,
          constraint, constraintEmpty, constraintResults, binding_error, guide, binding_itemBookStore,
          binding_loading, mapView, progressShops, recycler, searchSearch, textAdjust,
          textIconLocation, textNear, textNoShops, toolbar);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
