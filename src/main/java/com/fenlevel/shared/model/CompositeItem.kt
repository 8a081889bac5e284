/*
 * One entry in a CompositeComponent's items; image, link, titles and background colour are
 * required, while both formatted price strings default to null.
 */
package com.fenlevel.shared.model

import com.fenlevel.shared.util.OpenForTesting
import kotlinx.serialization.Serializable

@OpenForTesting
@Serializable
data class CompositeItem(
    val image: Image,
    val link: Link,
    val title: String,
    val subTitle: String,
    val rrpFormatted: String? = null,
    val sellingPriceFormatted: String? = null,
    val backgroundColor: String
)
