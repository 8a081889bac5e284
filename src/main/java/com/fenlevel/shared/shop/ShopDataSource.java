package com.fenlevel.shared.shop;

import com.fenlevel.shared.shop.model.ShopResponse;
import com.fenlevel.shared.shop.model.ShopStockList;

import kg.Continuation;

public interface ShopDataSource {
    Object getAll(Continuation<? super ShopStockList> $completion);

    /**
     * Coordinates and radius are float. The signature does not fix the radius units.
     */
    Object getNearby(float latitude, float longitude, float radius, Continuation<? super ShopStockList> $completion);

    Object getNearbyStockLevels(String productId, float latitude, float longitude, float radius, Continuation<? super ShopStockList> $completion);

    Object getShop(int shopId, Continuation<? super ShopResponse> $completion);

    Object search(String query, Continuation<? super ShopStockList> $completion);

    /**
     * Stock variants add a productId and still return a ShopStockList, like the plain searches.
     */
    Object searchWithStockLevels(String query, String productId, Continuation<? super ShopStockList> $completion);
}
