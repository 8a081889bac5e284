/*
 * Holds a payload's component lists, grouped by kind, in one kotlinx.serialization type that is
 * decoded and encoded as a single object. Each property's name serves as its key unless
 * @SerialName overrides it. Every list is nullable and defaults to null, so a key missing from the
 * input decodes to null rather than an empty list, and callers must handle both cases.
 */
package com.fenlevel.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Components(

    val authors: List<AuthorComponent>? = null,

    val banners: List<BannerComponent>? = null,

    val bannerCarousels: List<BannerCarouselComponent>? = null,

    val composites: List<CompositeComponent>? = null,

    val dynamics: List<DynamicComponent>? = null,

    val events: List<EventComponent>? = null,

    val featuredItems: List<FeaturedItemComponent>? = null,

    val imageTexts: List<ImageTextComponent>? = null,

    val linkCarousels: List<LinkCarouselComponent>? = null,

    val lists: List<ListComponent>? = null,

    val localTasks: List<LocalTaskComponent>? = null,

    val mediaReviews: List<MediaReviewComponent>? = null,

    val reviews: List<ReviewComponent>? = null,

    @SerialName("ribbon")
    val ribbons: List<RibbonComponent>? = null,

    @SerialName("fenlevel_says")
    val says: List<SayComponent>? = null,

    val standards: List<StandardComponent>? = null,

    @SerialName("synopsis")
    val synopses: List<SynopsisComponent>? = null,

    val tagClouds: List<TagCloudComponent>? = null,

    val videos: List<VideoComponent>? = null,

    val featureItemCarousels: List<FeatureItemCarouselComponent>? = null,

    @SerialName("titlestrip")
    val titleStrips: List<TitleStripComponent>? = null,

    val wishlists: List<WishlistComponent>? = null,

)
