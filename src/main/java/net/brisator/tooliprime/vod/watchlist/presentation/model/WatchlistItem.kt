package net.brisator.tooliprime.vod.watchlist.presentation.model

import net.brisator.toolidependency.vod.model.Series

/**
 * Sealed, so a when over it can cover every subclass without an else branch.
 */
sealed class WatchlistItem {

    companion object {
        /**
         * The watch-list row that shows this series.
         */
        fun create(series: Series): WatchlistItem = SeriesItem(series)
    }
}
