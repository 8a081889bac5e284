/*
 * Callback that receives the new int position when a snap position changes.
 */
package com.fenlevel.common.util;

public interface OnSnapPositionChangeListener {
    void onSnapPositionChange(int position);
}
