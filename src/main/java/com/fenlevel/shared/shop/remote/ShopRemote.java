package com.fenlevel.shared.shop.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.shop.model.ShopResponse;
import com.fenlevel.shared.shop.model.ShopStockList;

import kg.Continuation;

/**
 * Mirrors ShopDataSource, appending an AnonymousToken and then a UserToken to every call, always
 * in that order before the completion.
 */
public interface ShopRemote {
    Object getAll(AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopStockList> $completion);

    Object getNearby(float latitude, float longitude, float radius, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopStockList> $completion);

    /**
     * productId comes first here but after query in searchWithStockLevels, so positional calls
     * must not be swapped between the two.
     */
    Object getNearbyStockLevels(String productId, float latitude, float longitude, float radius, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopStockList> $completion);

    Object getShop(int shopId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopResponse> $completion);

    Object search(String query, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopStockList> $completion);

    Object searchWithStockLevels(String query, String productId, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super ShopStockList> $completion);
}
