@file:JvmName("ParcelableFiltersKt")

package com.fenlevel.navigation.plp.filter

// Collects selected options from the whole tree, depth first
fun List<SelectableFilterOption>.getSelected(): List<SelectableFilterOption> {
    // A node comes before its selected descendants. Children are searched even when their parent
    // is unselected.
    return mutableListOf<SelectableFilterOption>().let { selected ->
        forEach {
            if (it.selected) {
                selected += it
            }
            selected += it.subOptions.getSelected()
        }
        selected
    }
}
