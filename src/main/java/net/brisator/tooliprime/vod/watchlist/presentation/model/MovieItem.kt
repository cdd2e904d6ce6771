package net.brisator.tooliprime.vod.watchlist.presentation.model

import net.brisator.toolidependency.vod.model.Movie

/**
 * A movie row of the watch list.
 */
class MovieItem(val movie: Movie) : WatchlistItem()

/**
 * The watch-list row that shows this movie.
 */
fun Movie.present(): MovieItem = MovieItem(this)
