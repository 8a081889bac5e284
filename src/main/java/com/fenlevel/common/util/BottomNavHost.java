/*
 * Contract for a host that shows or hides its bottom navigation.
 */
package com.fenlevel.common.util;

public interface BottomNavHost {
    void setBottomNavVisible(boolean visible);
}
