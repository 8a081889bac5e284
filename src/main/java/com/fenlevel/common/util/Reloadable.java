package com.fenlevel.common.util;

/**
 * Allows for refreshing of data.
 */
public interface Reloadable {
    /**
     * performs a reload of the data.
     */
    public void reload();
}
