/*
 * Holds one serializable category entry; icon defaults to null, so input with no icon field still
 * decodes.
 */
package com.fenlevel.shared.categories.model

import com.fenlevel.shared.model.Image
import com.fenlevel.shared.model.Link
import kotlinx.serialization.Serializable

@Serializable
data class CategoryItem(val name: String, val link: Link, val icon: Image? = null)
