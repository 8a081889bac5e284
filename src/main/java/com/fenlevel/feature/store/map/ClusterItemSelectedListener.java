package com.fenlevel.feature.store.map;

/**
 * Notified when the selected cluster item changes, along with its MapLocation.
 */
public interface ClusterItemSelectedListener<T> {
    /**
     * Provides the item that is currently selected.
     *
     * @param clusterItem the current marker
     */
    void onClusterItemSelectedChanged(MapLocation location, T clusterItem);
}
