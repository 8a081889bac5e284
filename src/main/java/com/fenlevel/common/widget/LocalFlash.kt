/*
 * Title and resource ids for an in-app flash, rendered by FlashViewHolder.
 */
package com.fenlevel.common.widget

data class LocalFlash(
    val title: String,
    val icon: Int,
    val background: Int,
    val iconColor: Int,
    val textColor: Int
)
