/*
 * Keys are "<class simple name>-<order>"; a carousel item's key appends its index in items, or -1
 * if it is absent.
 */
package com.fenlevel.common.extension

import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.FeatureItem
import com.fenlevel.shared.model.FeatureItemCarouselComponent

fun Component.getKey(): String {
    return "${this.javaClass.simpleName}-$order"
}

fun FeatureItemCarouselComponent.itemKey(item: FeatureItem): String = "${getKey()}-${items.indexOf(item)}"
