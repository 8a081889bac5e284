/*
 * Serializable single-query entry kept in the stored recent-search list.
 */
package com.fenlevel.shared.recentsearches.model

import kotlinx.serialization.Serializable

@Serializable
data class RecentSearch(val query: String)
