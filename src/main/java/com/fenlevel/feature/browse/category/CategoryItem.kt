/*
 * Holds one category button's label, destination link and navigation item id.
 */
package com.fenlevel.feature.browse.category

import com.fenlevel.shared.model.Link

internal data class CategoryItem(val title: String, val link: Link, val navigationItemId: Int)
