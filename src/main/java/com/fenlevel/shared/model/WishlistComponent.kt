/*
 * Carries one wishlist's display data and items as a serializable Component value.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input key wishlistId fills wishListId; only segmentId may be missing from input, since it alone
 * has a default.
 */
@OpenForTesting
@Serializable
data class WishlistComponent(
    override val order: Int,
    override val segmentId: Int? = null,
    val displayType: StandardComponent.DisplayType,
    val title: String,
    val link: Link,
    val items: List<StandardItem>,
    @SerialName("wishlistId") val wishListId: Int,
    val isDefault: Boolean,
    val shareUrl: String?,
    val itemCount: Int
) : Component
