/*
 * Keeps the latest shop filter choice as LiveData holding a pair of booleans in includeSale,
 * showUKOnly order. applyOptions publishes a new pair, and clearOptions publishes null, so
 * observers of getOptions must accept a null value.
 */
package com.fenlevel.feature.plp.filter.shop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.TuplesKt;

public final class ShopOptionsViewModel extends ViewModel {

    private final MutableLiveData _options = new MutableLiveData();

    public final void applyOptions(boolean includeSale, boolean showUKOnly) {
        _options.setValue(TuplesKt.to(includeSale, showUKOnly));
    }

    public final void clearOptions() {
        _options.setValue(null);
    }

    // region Getters

    public final LiveData getOptions() {
        return _options;
    }

    // endregion Getters
}
