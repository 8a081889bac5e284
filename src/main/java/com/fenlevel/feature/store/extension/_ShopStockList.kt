/*
 * Converts a stock list's data into an array of ShopStock entries.
 */
package com.fenlevel.feature.store.extension

import com.fenlevel.shared.shop.model.ShopStock
import com.fenlevel.shared.shop.model.ShopStockList

fun ShopStockList.process(): Array<ShopStock> {
    return data.toTypedArray()
}
