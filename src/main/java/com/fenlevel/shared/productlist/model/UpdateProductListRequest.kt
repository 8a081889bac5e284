/*
 * Holds only a title string, and kotlinx.serialization can encode and decode it.
 */
package com.fenlevel.shared.productlist.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProductListRequest(val title: String)
