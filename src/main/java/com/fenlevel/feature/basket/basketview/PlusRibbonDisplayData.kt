/*
 * Holds the hint text and optional Plus details that the ribbon row binds.
 */
package com.fenlevel.feature.basket.basketview

import com.fenlevel.shared.plus.model.MyPlusDetails

data class PlusRibbonDisplayData(
    val plusStampsDisplayHint: String,
    val plusDetails: MyPlusDetails? = null
)
