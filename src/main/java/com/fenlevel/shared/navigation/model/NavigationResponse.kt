/*
 * Top-level navigation payload, decoded by kotlinx.serialization into its ordered list of
 * sections.
 */
package com.fenlevel.shared.navigation.model

import kotlinx.serialization.Serializable

@Serializable
data class NavigationResponse(
    val navigationSections: List<NavigationSection>
)
