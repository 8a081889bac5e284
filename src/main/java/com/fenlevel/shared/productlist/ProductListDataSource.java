package com.fenlevel.shared.productlist;

import com.fenlevel.shared.book.model.SearchParameters;
import com.fenlevel.shared.book.model.Sort;
import com.fenlevel.shared.model.Components;
import com.fenlevel.shared.productlist.model.AddToProductListResponse;
import com.fenlevel.shared.productlist.model.CreateProductListResponse;
import com.fenlevel.shared.productlist.model.MoveToBasketResponse;
import com.fenlevel.shared.productlist.model.ProductList;
import com.fenlevel.shared.productlist.model.ProductListItems;
import com.fenlevel.shared.productlist.model.ProductListType;
import com.fenlevel.shared.productlist.model.RemoveFromProductListResponse;

import gg.Unit;

import java.util.List;

import kg.Continuation;

/**
 * Every call except moveToBasket takes a ProductListType, so one implementation serves every list
 * kind. moveToBasket is keyed by productId alone.
 */
public interface ProductListDataSource {
    /**
     * Default variants omit productListId, leaving the choice of target list to the
     * implementation.
     */
    Object addToDefaultProductList(String productId, ProductListType productListType, Continuation<? super AddToProductListResponse> $completion);

    Object addToProductList(String productId, int productListId, ProductListType productListType, Continuation<? super AddToProductListResponse> $completion);

    Object createProductList(ProductListType productListType, String productListName, Continuation<? super CreateProductListResponse> $completion);

    Object deleteProductList(int productListId, ProductListType productListType, Continuation<? super Unit> $completion);

    /**
     * Returns the resulting ProductList, unlike deleteProductList, which returns Unit.
     */
    Object emptyProductList(int productListId, ProductListType productListType, Continuation<? super ProductList> $completion);

    Object getDefaultProductList(ProductListType productListType, Continuation<? super ProductList> $completion);

    /**
     * limit is a nullable Integer while page and pageSize are plain int, so only limit can be left
     * out.
     */
    Object getProductListItems(int productListId, ProductListType productListType, SearchParameters searchParameters, Integer limit, Sort sort, int page, int pageSize, Continuation<? super ProductListItems> $completion);

    Object getProductListPageComponents(ProductListType productListType, Continuation<? super Components> $completion);

    Object getProductLists(ProductListType productListType, Continuation<? super List<ProductList>> $completion);

    Object makeProductListDefault(int productListId, ProductListType productListType, Continuation<? super ProductList> $completion);

    /**
     * Takes no list id or type, so it cannot say which list the product comes from.
     */
    Object moveToBasket(String productId, Continuation<? super MoveToBasketResponse> $completion);

    Object removeFromDefaultProductList(String productId, ProductListType productListType, Continuation<? super RemoveFromProductListResponse> $completion);

    Object removeFromProductList(String productId, int productListId, ProductListType productListType, Continuation<? super RemoveFromProductListResponse> $completion);

    Object updateProductList(int productListId, ProductListType productListType, String productListName, Continuation<? super ProductList> $completion);
}
