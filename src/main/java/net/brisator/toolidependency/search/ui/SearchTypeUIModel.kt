/*
 * Pairs a SearchType with its titleRes value for filter options.
 */
package net.brisator.toolidependency.search.ui

import net.brisator.toolidependency.search.model.SearchType

class SearchTypeUIModel constructor(
    val searchItemType: SearchType,
    val titleRes: Int
)
