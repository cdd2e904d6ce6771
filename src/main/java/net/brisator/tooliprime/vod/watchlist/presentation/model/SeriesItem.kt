package net.brisator.tooliprime.vod.watchlist.presentation.model

import net.brisator.toolidependency.vod.model.Series

/**
 * A series row of the watch list.
 */
class SeriesItem(val series: Series) : WatchlistItem()
