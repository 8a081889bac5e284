/*
 * Holds one observable Boolean flag that starts at false, is set through reloadBasket and is
 * exposed read-only through getReloadBasket. LiveData.setValue must be called on the main thread.
 */
package com.fenlevel.common.web;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ReloadBasketViewModel extends ViewModel {
   private final MutableLiveData<Boolean> _reloadBasket;

   public ReloadBasketViewModel() {
      this._reloadBasket = new MutableLiveData<>(Boolean.FALSE);
   }

   public final LiveData<Boolean> getReloadBasket() {
      return this._reloadBasket;
   }

   public final void reloadBasket(boolean reload) {
      this._reloadBasket.setValue(reload);
   }
}
