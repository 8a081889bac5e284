/*
 * Callback that receives a single int y value on scroll changes.
 */
package com.fenlevel.common.util;

public interface BottomNavScrollListener {
    void onScrollChanged(int y);
}
