package net.brisator.tooliprime.vod.watchlist.presentation.model

/**
 * A singleton WatchlistItem subtype that carries no data.
 */
object EmptyItem : WatchlistItem()
