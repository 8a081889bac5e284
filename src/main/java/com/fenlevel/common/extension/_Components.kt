/*
 * Flattens every non-null typed component list of a Components object into one array, sorted by
 * each component's order field.
 */
package com.fenlevel.common.extension

import com.fenlevel.shared.model.Component
import com.fenlevel.shared.model.Components

fun Components.process(): Array<Component> {
    val result = arrayListOf<Component>()

    // Lists are appended in this fixed sequence; sortWith is stable, so components with equal
    // order keep this type sequence.
    authors?.let(result::addAll)
    banners?.let(result::addAll)
    bannerCarousels?.let(result::addAll)
    composites?.let(result::addAll)
    dynamics?.let(result::addAll)
    events?.let(result::addAll)
    featureItemCarousels?.let(result::addAll)
    featuredItems?.let(result::addAll)
    imageTexts?.let(result::addAll)
    linkCarousels?.let(result::addAll)
    lists?.let(result::addAll)
    localTasks?.let(result::addAll)
    mediaReviews?.let(result::addAll)
    reviews?.let(result::addAll)
    ribbons?.let(result::addAll)
    says?.let(result::addAll)
    standards?.let(result::addAll)
    synopses?.let(result::addAll)
    tagClouds?.let(result::addAll)
    titleStrips?.let(result::addAll)
    videos?.let(result::addAll)
    wishlists?.let(result::addAll)

    // Skipped for zero or one element, where there is nothing to reorder.
    if (result.size > 1) {
        result.sortWith(kotlin.Comparator { first, second ->
            compareValues(first.order, second.order)
        })
    }

    return result.toTypedArray()
}
