/*
 * The three content kinds that filters and search-type options refer to.
 */
package net.brisator.toolidependency.search.model

enum class SearchType {
    MOVIE,
    SERIES,
    CHANNEL
}
