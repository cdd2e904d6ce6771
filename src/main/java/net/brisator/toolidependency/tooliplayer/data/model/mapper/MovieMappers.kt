/*
 * Maps a Movie to a PlayerMovieUiModel, copying its overview, poster, backdrop, commercial name
 * and release year, and tags it as MOVIE.
 */
package net.brisator.toolidependency.tooliplayer.data.model.mapper

import net.brisator.toolidependency.tooliplayer.data.model.PlayerMovieUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie

fun Movie.toMovie(): PlayerMovieUiModel {
    val model = PlayerMovieUiModel()
    model.movie = this
    model.subtitle = this.overview
    model.imageUrl = this.posterPath
    model.title = this.commercialName
    model.backdropUrl = this.backdropPath
    model.details = ContentType.MOVIE
    model.year = model.movie?.releaseYear
    // The rating field holds currentWatchingTime as a Double, or 0.0 when it is absent.
    model.rating = model.movie?.currentWatchingTime?.toDouble() ?: 0.0

    return model
}
