/*
 * Wraps a Series in a SeriesItem and returns it typed as a WatchlistItem; the public create
 * delegates to the private createPresenter, which builds the item.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment

import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.vod.watchlist.presentation.model.SeriesItem
import net.brisator.tooliprime.vod.watchlist.presentation.model.WatchlistItem

object QueryPresenterFactory {

    fun create(series: Series): WatchlistItem {
        return createPresenter(series)
    }

    private fun createPresenter(series: Series): WatchlistItem =
        SeriesItem(series)
}
