/*
 * Common view of a filter option: display fields plus its filter tag.
 */
package net.brisator.toolidependency.search.ui

interface SearchItem {
    val name: String?
    val description: String?
    val year: Int?
    val filterType: SearchFilterType
}
