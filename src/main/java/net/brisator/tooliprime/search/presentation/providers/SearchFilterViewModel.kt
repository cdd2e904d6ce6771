/*
 * Collects the search types whose result sections reported an empty or failed state, and publishes
 * the collected set to observers.
 */
package net.brisator.tooliprime.search.presentation.providers

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.search.model.SearchType
import net.brisator.tooliprime.search.presentation.state.SearchItemError
import net.brisator.tooliprime.search.presentation.state.SearchState
import javax.inject.Inject

class SearchFilterViewModel @Inject constructor() : DisposableViewModel() {
    val filterTypes = SearchType.values()
    private val selectedItems = mutableSetOf<SearchItemError>()
    private val selectedSubject: ObservableResource<Set<SearchItemError>> by lazy {
        ObservableResource<Set<SearchItemError>>()
    }

    fun getSearchItemTypes(): Array<SearchType> {
        return filterTypes
    }

    fun observeItemSelect(): ObservableResource<Set<SearchItemError>> {
        return selectedSubject
    }

    fun addSelectedItem(searchItemType: SearchType, searchErrorSealed: SearchState) {
        selectedItems.add(SearchItemError(searchItemType, searchErrorSealed))
        // Publishes the same mutable set on every add, so observers hold a live reference that
        // later adds and clears change.
        observeItemSelect().value = selectedItems
    }

    /**
     * Empties the set without publishing, so observers see the change only on the next add.
     */
    fun clearSelectedItems() {
        selectedItems.clear()
    }

    fun removeErrors() = clearSelectedItems()

    val itemSet get() = observeItemSelect()
}
