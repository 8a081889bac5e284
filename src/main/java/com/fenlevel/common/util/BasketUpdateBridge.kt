/*
 * Process-wide holder where any code can publish a basket result and any collector sees the latest
 * one; it starts as null.
 */
package com.fenlevel.common.util

import com.fenlevel.common.Resource
import com.fenlevel.shared.basket.model.Basket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object BasketUpdateBridge {

    private val _basket = MutableStateFlow<Resource<Basket>?>(null)
    val basket: StateFlow<Resource<Basket>?> = _basket

    fun update(resource: Resource<Basket>) {
        _basket.value = resource
    }
}
