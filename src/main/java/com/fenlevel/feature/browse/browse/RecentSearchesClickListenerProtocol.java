/*
 * One no-argument callback for when recent searches are clicked.
 */
package com.fenlevel.feature.browse.browse;

public interface RecentSearchesClickListenerProtocol {
    void onRecentSearchesClicked();
}
