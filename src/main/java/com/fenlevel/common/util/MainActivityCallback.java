/*
 * Lookups keyed by a menu title: the menu item, its view, and a start point for a bottom-nav
 * animation, each possibly null.
 */
package com.fenlevel.common.util;

import android.graphics.Point;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MainActivityCallback {
    @Nullable MenuItem getMenuItem(@NonNull String title);
    @Nullable View getMenuItemView(@NonNull String title);
    @Nullable Point getStartPositionForBottomNavAnimation(@NonNull String title);
}
