package net.brisator.tooliprime.search.presentation.state

import net.brisator.toolidependency.search.model.SearchType

/**
 * The outcome one result section (movies, series or channels) reported for the current search.
 * Equal type and state count as one entry in the set the search screen collects.
 */
data class SearchItemError(val searchType: SearchType, val state: SearchState)
