/*
 * Gives the filter options screen typed access to its views: a CoordinatorLayout root with an app
 * bar, a toolbar, a select-all row, a results RecyclerView and a view-items button. The inflate
 * methods create the tree from fragment_filter_options and always pass it to bind, and bind also
 * accepts a root built some other way. bind checks all sixteen child IDs in a fixed order and
 * constructs the object only if every one resolves. Otherwise it throws with the name of the first
 * missing ID.
 */
package com.fenlevel.feature.plp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.plp.R;

public final class FragmentFilterOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonViewItems;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ConstraintLayout constraintSelectAll;

  @NonNull
  public final View dividerAll;

  @NonNull
  public final View dividerRecyclerTop;

  @NonNull
  public final FrameLayout frameButtonView;

  /**
   * A ConstraintLayout Group holds no children of its own. It refers to other views by ID, and
   * changes such as visibility applied to it spread to those views.
   */
  @NonNull
  public final Group groupSelectAll;

  @NonNull
  public final ImageView imageSelectAll;

  @NonNull
  public final LinearLayout linearAppbarContent;

  @NonNull
  public final RecyclerView recyclerResults;

  /**
   * A Space widget draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final View statusBarGradient;

  @NonNull
  public final TextView textSelectAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  private FragmentFilterOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonViewItems,
      @NonNull ConstraintLayout constraintContent, @NonNull ConstraintLayout constraintSelectAll,
      @NonNull View dividerAll, @NonNull View dividerRecyclerTop,
      @NonNull FrameLayout frameButtonView, @NonNull Group groupSelectAll,
      @NonNull ImageView imageSelectAll, @NonNull LinearLayout linearAppbarContent,
      @NonNull RecyclerView recyclerResults, @NonNull Space space, @NonNull View statusBarGradient,
      @NonNull TextView textSelectAll, @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonViewItems = buttonViewItems;
    this.constraintContent = constraintContent;
    this.constraintSelectAll = constraintSelectAll;
    this.dividerAll = dividerAll;
    this.dividerRecyclerTop = dividerRecyclerTop;
    this.frameButtonView = frameButtonView;
    this.groupSelectAll = groupSelectAll;
    this.imageSelectAll = imageSelectAll;
    this.linearAppbarContent = linearAppbarContent;
    this.recyclerResults = recyclerResults;
    this.space = space;
    this.statusBarGradient = statusBarGradient;
    this.textSelectAll = textSelectAll;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Every field is non-null once this returns, because the constructor is reached only after each
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentFilterOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so whichever lookup fails leaves exactly
    // that ID behind for the error message. With views missing at divider_all and toolbar,
    // divider_all is reported, since it is checked fifth and toolbar fifteenth.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_view_items;
      MaterialButton buttonViewItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewItems == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.constraint_select_all;
      ConstraintLayout constraintSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (constraintSelectAll == null) {
        break missingId;
      }

      id = R.id.divider_all;
      View dividerAll = ViewBindings.findChildViewById(rootView, id);
      if (dividerAll == null) {
        break missingId;
      }

      id = R.id.divider_recycler_top;
      View dividerRecyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecyclerTop == null) {
        break missingId;
      }

      id = R.id.frame_button_view;
      FrameLayout frameButtonView = ViewBindings.findChildViewById(rootView, id);
      if (frameButtonView == null) {
        break missingId;
      }

      id = R.id.group_select_all;
      Group groupSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectAll == null) {
        break missingId;
      }

      id = R.id.image_select_all;
      ImageView imageSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectAll == null) {
        break missingId;
      }

      id = R.id.linear_appbar_content;
      LinearLayout linearAppbarContent = ViewBindings.findChildViewById(rootView, id);
      if (linearAppbarContent == null) {
        break missingId;
      }

      id = R.id.recycler_results;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.status_bar_gradient;
      View statusBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGradient == null) {
        break missingId;
      }

      id = R.id.text_select_all;
      TextView textSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textSelectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a root that is not a
      // CoordinatorLayout fails with ClassCastException rather than the missing-ID exception.
      return new FragmentFilterOptionsBinding((CoordinatorLayout) rootView, appBar, buttonViewItems,
          constraintContent, constraintSelectAll, dividerAll, dividerRecyclerTop, frameButtonView,
          groupSelectAll, imageSelectAll, linearAppbarContent, recyclerResults, space,
          statusBarGradient, textSelectAll, toolbar, toolbarDivider);
    }
    // The exception type is NullPointerException, so a caller catching it sees a missing view as a
    // null failure. The message carries a name such as package:id/recycler_results.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller adds the root to a
   * hierarchy later.
   */
  @NonNull
  public static FragmentFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so bind always receives the new
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_filter_options, parent, false);
    // Attaching happens only after inflation and before bind. A null parent with attachToParent
    // true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
