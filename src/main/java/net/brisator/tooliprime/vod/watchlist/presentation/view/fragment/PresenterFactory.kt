/*
 * Wraps a Movie in a MovieItem and returns it typed as a WatchlistItem; create only forwards to
 * the private createPresenter, which does the wrapping.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment

import net.brisator.toolidependency.vod.model.Movie
import net.brisator.tooliprime.vod.watchlist.presentation.model.MovieItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.WatchlistItem

object PresenterFactory {

    fun create(movie: Movie): WatchlistItem {
        return createPresenter(movie)
    }

    private fun createPresenter(movie: Movie): WatchlistItem =
        MovieItem(movie)
}
