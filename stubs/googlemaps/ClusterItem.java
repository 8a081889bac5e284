// Part of the stand-in for the clustering of android-maps-utils (see Clustering.kt). A Java interface,
// as the real one is, so that Kotlin reads its getters as properties (item.position, item.title).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
