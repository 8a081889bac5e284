/*
 * Holds the state of a filter screen: the current SearchParameters, the options shown for one
 * filter type, and a working copy of the category tree. Setup goes through initFilters,
 * initOriginalCategoriesTree and initCategoriesTree, then initSelectedOptions, which derives the
 * shown selection from the current filters. The toggle methods change the shown options, merge
 * them into the category tree, drop deselected category ids from the filters and refresh two
 * analytics flags. toggleResetAll restores the original filters and tree. Reading a lateinit field
 * before its init call throws UninitializedPropertyAccessException.
 */
package com.fenlevel.feature.plp.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevel.common.util.AnalyticsManager
import com.fenlevel.common.util.OpenForTesting
import com.fenlevel.navigation.plp.filter.FilterType
import com.fenlevel.navigation.plp.filter.SelectableFilterOption
import com.fenlevel.navigation.plp.filter.SelectableFilterOptions
import com.fenlevel.navigation.plp.filter.getSelected
import com.fenlevel.shared.book.model.SearchParameters
import java.util.HashMap

/**
 * The secondary constructor takes only an Application, which is the shape AndroidViewModelFactory
 * needs. It fetches the AnalyticsManager itself.
 */
@OpenForTesting
open class FilterViewModel(
    application: Application,
    private val analyticsManager: AnalyticsManager
) : AndroidViewModel(application) {

    /**
     * Set only by initFilters and read only by toggleResetAll.
     */
    private lateinit var originalFilters: SearchParameters
    lateinit var originalCategoriesTree: SelectableFilterOptions

    var updateSelectedOptions: Boolean = false
    /**
     * Never mutated in place. Each update assigns a new copy, so an instance handed out earlier
     * keeps its old state.
     */
    private lateinit var _categoriesTree: SelectableFilterOptions
    private val _filters = MutableLiveData<SearchParameters?>()
    private val _shopNames = HashMap<Int, String>()
    /**
     * The toggle methods mutate this instance directly and then post the same object. Readers of
     * value therefore see the change before observers are notified.
     */
    private val _selectedOptions = MutableLiveData<SelectableFilterOptions?>()
    var applyFilter = MutableLiveData(false)

    val categoriesTree: SelectableFilterOptions
        get() = _categoriesTree

    val filters: LiveData<SearchParameters?>
        get() = _filters

    val selectedOptions: LiveData<SelectableFilterOptions?>
        get() = _selectedOptions

    constructor(application: Application) : this(
        application,
        AnalyticsManager.getInstance(application)
    )

    fun initOriginalCategoriesTree(categoriesTree: SelectableFilterOptions) {
        this.originalCategoriesTree = categoriesTree
    }

    fun initCategoriesTree(selectableFilterOptions: SelectableFilterOptions) {
        this._categoriesTree = selectableFilterOptions
    }

    fun initSelectedOptions(filterType: FilterType, availableOptions: SelectableFilterOptions) {
        // Call initFilters first. With no filters set, every option comes back unselected.
        _selectedOptions.value = initOptionsFromCurrentFilter(filterType, availableOptions)
    }

    fun forceReloadSelectedOptions() {
        // Reassigning the same object still makes setValue dispatch to all active observers, which
        // forces a redraw after in-place mutations.
        _selectedOptions.value = _selectedOptions.value
    }

    /**
     * Single-choice behaviour: the matching option takes the inverse of the passed option's flag
     * and every other option is cleared. For example, if A is selected and B (unselected) is
     * tapped, B becomes selected and A is cleared. This does nothing when no options are shown,
     * and it throws if the id is not among them.
     */
    fun selectSingleFilterOption(
        filterOption: SelectableFilterOption, shouldUpdateSelectAll: Boolean
    ) {
        _selectedOptions.value?.let { tree ->
            tree.options
                .find { it.id == filterOption.id }
                ?.let {
                    it.selected = !filterOption.selected
                    tree.options.filter { tmpOption ->
                        tmpOption.id != filterOption.id
                    }.forEach { tmpOption ->
                        tmpOption.selected = false
                    }

                    // The flag flips selectAll on every call where it is true; it is not set to a
                    // fixed value.
                    if (shouldUpdateSelectAll) tree.selectAll = !tree.selectAll
                    _selectedOptions.postValue(tree)
                }
                ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    /**
     * Multi-choice toggle: only the matched option changes, and its own stored flag is inverted.
     */
    fun toggleFormatFilterOption(
        filterOption: SelectableFilterOption, shouldUpdateSelectAll: Boolean
    ) {
        _selectedOptions.value?.let { tree ->
            tree.options.find { it.id == filterOption.id }?.let {
                it.selected = !it.selected
                if (shouldUpdateSelectAll) tree.selectAll = !tree.selectAll
                _selectedOptions.postValue(tree)
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    fun toggleCategoryFilterOption(
        filterOption: SelectableFilterOption, shouldUpdateSelectAll: Boolean
    ) {
        _selectedOptions.value?.let { tree ->
            tree.options.find { it.id == filterOption.id }?.let {
                it.selected = !it.selected

                if (shouldUpdateSelectAll) tree.selectAll = !tree.selectAll
                // A category and its ancestors are never left selected together, so selecting a
                // child clears its selected ancestors and removes their ids from the filters.
                if (it.selected) deselectAllParents(it)
                _selectedOptions.postValue(tree)

                // Merges the shown options into the full tree and clears the tree's selectAll.
                updateCategoryTreeOptions(tree.options, true)
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    fun toggleSelectAll() {
        // Toggle the parent of the currently shown options in the category tree
        selectedOptions.value?.options?.firstOrNull()?.let {
            // The parent is found from the first shown option, so the shown options are treated as
            // siblings. Top-level options have no parent, and in that case this block is skipped.
            findParent(categoriesTree, it.id)
        }?.let { oldParent ->
            val parent = oldParent.copy(selected = !oldParent.selected)
            updateCategoryTreeOptions(listOf(parent), true)
            if (parent.selected) deselectAllParents(parent)
            else removeFilterCategoryId(parent.id)
        }
        // Clears every shown option and its descendants, removing the ids of those that were
        // selected. It then flips selectAll and merges the result into the tree while keeping the
        // tree's selectAll.
        _selectedOptions.value?.let { tree ->
            tree.options.map { option ->
                unselectOptionAndSubOptions(option)
            }.apply {
                _selectedOptions.value = tree.copy(
                    selectAll = !tree.selectAll, options = this
                )
                updateCategoryTreeOptions(this)
            }
        }
    }

    /**
     * Recurses depth-first and returns fresh copies. A filter id is removed only for options that
     * were selected.
     */
    private fun unselectOptionAndSubOptions(currentOption: SelectableFilterOption):
            SelectableFilterOption {
        val updatedOption = currentOption.copy(
            selected = false,
            subOptions = currentOption.subOptions.map { unselectOptionAndSubOptions(it) }
        )
        if (currentOption.selected) removeFilterCategoryId(currentOption.id)
        return updatedOption
    }

    /**
     * After merging, sub-category use is reported when getSelected on the top-level list yields
     * more entries than the selected top-level options alone.
     */
    private fun updateCategoryTreeOptions(
        options: List<SelectableFilterOption>, ignoreSelectAll: Boolean = false
    ) {
        _categoriesTree = _categoriesTree.copy(
            selectAll = if (ignoreSelectAll) false else _categoriesTree.selectAll,
            options = updateOptionsInTree(_categoriesTree.options, options)
        )
        val selectedTopLevelOptions = _categoriesTree.options.filter { it.selected }

        val hasUsedTopLevelCategoryFiltering =
            selectedTopLevelOptions.count() > 0

        val hasUsedSubCategoryFiltering =
            _categoriesTree.options.getSelected().count() > selectedTopLevelOptions.count()

        analyticsManager.hasUsedTopLevelCategoryFiltering = hasUsedTopLevelCategoryFiltering
        analyticsManager.hasUsedSubCategoryFiltering = hasUsedSubCategoryFiltering
    }

    /**
     * Walks the old tree in its own order. Each old option whose id appears in newOptions is
     * replaced by the new one, with children merged against the new option's children. An
     * unmatched option is kept, and its children are searched against the same newOptions.
     * Example: old [A[B,C]] merged with new [B'] gives [A[B',C]]. New options with ids not in the
     * tree are dropped.
     */
    private fun updateOptionsInTree(
        oldOptions: List<SelectableFilterOption>, newOptions: List<SelectableFilterOption>
    ): List<SelectableFilterOption> {
        val updatedOptions = mutableListOf<SelectableFilterOption>()
        oldOptions.forEach { oldOption ->
            newOptions.find { newOption -> newOption.id == oldOption.id }
                ?.let { newOption ->

                    updatedOptions.add(
                        newOption.copy(
                            subOptions = updateOptionsInTree(
                                oldOption.subOptions, newOption.subOptions
                            )
                        )
                    )

                } ?: updatedOptions.add(
                oldOption.copy(
                    subOptions = updateOptionsInTree(oldOption.subOptions, newOptions)
                )
            )
        }

        return updatedOptions
    }

    /**
     * No-op when the filters are null. A null categoryId stays null. Assigning a copy notifies
     * filter observers.
     */
    fun removeFilterCategoryId(categoryIdToRemove: Int) {
        _filters.value?.let { currentFilters ->

                _filters.value = currentFilters.copy(
                    categoryId = currentFilters.categoryId?.filter { it != categoryIdToRemove }
                )

        }
    }

    /**
     * The ancestor list comes from one lookup against the current tree, ordered direct parent
     * first. Only ancestors that are still selected are touched.
     */
    private fun deselectAllParents(target: SelectableFilterOption) {
        findAllParents(categoriesTree, target.id).forEach {
            if (it.selected) {
                removeFilterCategoryId(it.id)
                updateCategoryTreeOptions(listOf(it.copy(selected = false)))
            }
        }
    }

    fun initFilters(currentFilters: SearchParameters, originalFilters: SearchParameters) {
        _filters.value = currentFilters
        this.originalFilters = originalFilters
    }

    fun updateFilters(newFilters: SearchParameters) {
        _filters.value = newFilters
    }

    fun clearFilters() {
        _filters.value = null
    }

    fun clearSelectedOptions() {
        _selectedOptions.value = null
    }

    fun findParent(
        categories: SelectableFilterOptions, childId: Int
    ): SelectableFilterOption? {
        return findOptions(categories, childId, FindMode.PARENT) as SelectableFilterOption?
    }

    fun findAllParents(
        categories: SelectableFilterOptions, childId: Int
    ): List<SelectableFilterOption> {
        return findOptions(categories, childId, FindMode.ALL_PARENTS) as List<SelectableFilterOption>
    }

    fun findGrandparent(
        categories: SelectableFilterOptions, childId: Int
    ): SelectableFilterOption? {
        return findOptions(categories, childId, FindMode.GRANDPARENT) as SelectableFilterOption?
    }

    /**
     * Depth-first search that stops at the first option whose children contain childId. Example:
     * for tree A→B→C and childId C, parent is B, grandparent is A, and allParents is [B, A],
     * filled innermost first as the recursion unwinds. A top-level or unknown id yields null, null
     * and an empty list.
     */
    fun findOptions(
        categories: SelectableFilterOptions, childId: Int, type: FindMode
    ): Any? {
        val allParents = mutableListOf<SelectableFilterOption>()
        var parent: SelectableFilterOption? = null
        var grandparent: SelectableFilterOption? = null

        // Records the direct parent, the grandparent and every ancestor of the option with childId
        fun searchInOptions(
            optionsToSearch: List<SelectableFilterOption>?,
            currentParent: SelectableFilterOption? = null
        ): Boolean {
            optionsToSearch?.forEach { option ->
                if (option.subOptions.any { subOption -> subOption.id == childId }) {
                    parent = option
                    grandparent = currentParent
                    allParents.add(option)

                    return true
                } else if (searchInOptions(option.subOptions, option)) {

                    allParents.add(option)

                    return true
                }
            }
            return false
        }

        searchInOptions(categories.options)

        return when (type) {
            FindMode.PARENT -> parent
            FindMode.ALL_PARENTS -> allParents.toList()
            FindMode.GRANDPARENT -> grandparent
        }
    }

    private fun initOptionsFromCurrentFilter(
        type: FilterType, options: SelectableFilterOptions
    ): SelectableFilterOptions {
        // Maps the current filters to the option ids that should be selected, per filter type. A
        // null result selects nothing.
        val selectedIds = when (type) {

            FilterType.CATEGORY ->
                _filters.value?.categoryId

            FilterType.FORMAT ->
                _filters.value?.formatId

            // The single minimum rating, converted with toInt, serves as the id of the option to
            // select.
            FilterType.RATING ->
                _filters.value?.minRating?.let { listOf(it.toInt()) }

            FilterType.PRICE ->
                _filters.value?.let {
                    // A price selection is matched by the label id of the range built from min and
                    // max. The ALL range selects nothing.
                    val priceRange = FilterOptionsFragment.findPriceRange(it.minPrice, it.maxPrice)
                    if (priceRange != FilterOptionsFragment.Companion.PriceRange.ALL) {
                        listOf(priceRange.labelId)
                    } else null
                }
        }

        val newOptions = options.options.map { option ->
            option.copy(
                id = option.id,
                name = option.name,
                selected = selectedIds?.contains(option.id) ?: false
            )
        }

        options.selectAll = options.selectAll
        // The passed instance is modified and returned. The caller's object and the one stored by
        // initSelectedOptions are therefore the same.
        options.options = newOptions.toMutableList()
        return options
    }

    fun updateCategoryTree(categoryTree: SelectableFilterOptions) {
        _categoriesTree = categoryTree
    }

    fun updateSelectedOption(selectedOptions: SelectableFilterOptions) {
        _selectedOptions.value = selectedOptions
    }

    /**
     * A null shop clears shopId. A given shop's name is remembered even when no filters are set.
     */
    fun updateOrClearShopFilter(shop: Pair<Int, String>?) {
        shop?.run {
            _shopNames[first] = second
        }
        filters.value?.let {
            updateFilters(it.copy(shopId = shop?.first))
        }
    }

    /**
     * Returns the backing HashMap itself, so later shop updates show through it.
     */
    fun getShopNames(): Map<Int, String> {
        return _shopNames
    }

    fun toggleResetAll() {
        _filters.value = originalFilters
        updateCategoryTree(originalCategoriesTree)
        // Rebuilds the shown options from the restored tree: the siblings under the first option's
        // parent, all deselected, or copies of the top-level options when there is no parent.
        // first throws if the shown list is empty.
        selectedOptions.value?.options?.first()?.let { firstOption ->
            val selectableFilterOptions =
                findParent(categoriesTree, firstOption.id)?.subOptions?.let { subOptions ->
                    subOptions.map { it.copy(selected = false) }
                } ?: categoriesTree.options.map { it.copy() }
            updateSelectedOption(SelectableFilterOptions(false, selectableFilterOptions))
        }
        // Notifies observers again even when nothing was rebuilt.
        forceReloadSelectedOptions()
    }
}
