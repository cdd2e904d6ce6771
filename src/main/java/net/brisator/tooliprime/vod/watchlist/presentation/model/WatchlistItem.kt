package net.brisator.tooliprime.vod.watchlist.presentation.model

/**
 * Sealed, so a when over it can cover every subclass without an else branch.
 */
sealed class WatchlistItem
