/*
 * Defines the fixed set of states a paged watchlist load can report: loading, loaded, empty and
 * error, each split into a first-page and a next-page variant; the error states carry a retry
 * callback.
 */
package net.brisator.toolidependency.vod.watchlist.sync

import net.brisator.toolidependency.base.domain.exception.TooliException

sealed class WatchlistState {
    object EmptyFirstPage : WatchlistState()
    class FirstPageError(val error: TooliException?, val retry: () -> Unit) : WatchlistState()
    object InitialLoading : WatchlistState()
    object LoadingMore : WatchlistState()
    class NextPageError(val error: TooliException, val retry: () -> Unit) : WatchlistState()
    class NextPageLoaded<T>(val data: List<T>) : WatchlistState()
    object EmptyNextPage : WatchlistState()
    class PageLoaded<T>(val data: List<T>, val total: Int?) : WatchlistState()
}
