package com.fenlevel.feature.store.map;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Notified when the selected cluster item changes, along with its MapLocation.
 */
public interface ClusterItemSelectedListener<T extends ClusterItem> {
    /**
     * Provides the item that is currently selected.
     *
     * @param clusterItem the current {@link ClusterItem}
     */
    void onClusterItemSelectedChanged(MapLocation location, T clusterItem);
}
