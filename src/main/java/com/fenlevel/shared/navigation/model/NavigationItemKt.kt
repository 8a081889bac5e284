/*
 * Depth-first search by id through nested sections.
 */
package com.fenlevel.shared.navigation.model

fun NavigationItem.Companion.findNavigationItem(
    id: Int,
    sections: List<NavigationSection>
): NavigationItem? {
    // An item is checked before its children, so the first match wins; return exits the whole
    // function from inside the inline forEach.
    sections
        .forEach { navigationSection ->
            navigationSection.navigationItems.forEach { navigationItem ->
                if (navigationItem.id == id) {
                    return navigationItem
                }
                val result = findNavigationItem(id, navigationItem.navigationSections)
                if (result != null) {
                    return result }
                }
            }
        return null
}

/**
 * Searches only the descendants; this item's own id is never compared.
 */
fun NavigationItem.findNavigationItem(id: Int): NavigationItem? {
   return NavigationItem.findNavigationItem(id, navigationSections)
}
