/*
 * Maps VOD domain objects to UI wrappers and to MediaItem states. The list mappers build a fresh
 * ArrayList per call and drop null entries. The state mappers turn missing text into an empty
 * string and a missing year or season count into a default, and copy id as is.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping

import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUiModel
import net.brisator.toolidependency.vod.mainvod.model.VodCollectionUiModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Episode
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodCollection

// The item goes into the second constructor parameter; the others keep their defaults.
fun Movie.toMovieItem(): VodUiModel<Movie> = VodUiModel(vod = this)

/**
 * Nulls are skipped, so [movieA, null, movieB] gives two items and the result can be shorter than
 * the input; an empty list gives an empty ArrayList.
 */
fun List<Movie?>.toMovieItems(): ArrayList<VodUiModel<Movie>> {
    val moviesList = ArrayList<VodUiModel<Movie>>()
    this.forEach {
        it?.toMovieItem()?.let { item ->
            moviesList.add(item)
        }
    }
    return moviesList
}

fun Series.toSeriesItem(): VodUiModel<Series> = VodUiModel(vod = this)

/**
 * Same null-skipping loop as toMovieItems, so positions in the result need not match the input.
 */
fun List<Series?>.toSeriesItems(): ArrayList<VodUiModel<Series>> {
    val seriesList = ArrayList<VodUiModel<Series>>()
    this.forEach {
        it?.toSeriesItem()?.let { item ->
            seriesList.add(item)
        }
    }
    return seriesList
}

fun EpisodeDetails.toCategoryItem(): EpisodeDetailsUiModel = EpisodeDetailsUiModel(this)

/**
 * Wraps each non-null EpisodeDetails; nulls are dropped as above.
 */
fun List<EpisodeDetails?>.toCategoryItems(): ArrayList<EpisodeDetailsUiModel> {
    val categoriesList = ArrayList<EpisodeDetailsUiModel>()
    this.forEach {
        it?.toCategoryItem()?.let { item ->
            categoriesList.add(item)
        }
    }
    return categoriesList
}

fun Movie.toMovieState(): MediaItem.Movie {
    val id = this.id
    val title = this.commercialName ?: ""
    // A null releaseYear becomes "0" rather than an empty string; toEpisodeState does the same.
    val releaseYear = this.releaseYear.run { this?:0 }.toString()
    val poster = this.posterPath ?: ""
    val duration = this.formattedDuration ?: ""
    return MediaItem.Movie(id, title, releaseYear, duration, poster)
}

fun Series.toSeriesState(): MediaItem.Series {
    val id = this.id
    val title = this.commercialName ?: ""
    val poster = this.posterPath ?: ""
    // Unlike the movie and episode mappers, missing years here become "" rather than "0".
    val firstReleaseYear = this.releaseYear?.toString() ?: ""
    val lastReleaseYear = this.lastReleaseYear?.toString() ?: ""
    // A null seasons list counts as 0 seasons, the same as an empty list.
    val seasonsCount = this.seasons?.size ?: 0
    return MediaItem.Series(id, title, firstReleaseYear, lastReleaseYear, seasonsCount, poster)
}

fun Episode.toEpisodeState(): MediaItem.Episode {
    val id = this.id
    val title = this.name ?: ""
    val releaseYear = this.releaseYear.run { this?:0 }.toString()
    val poster = this.posterPath ?: ""
    val duration = this.formattedDuration ?: ""
    return MediaItem.Episode(id, title, releaseYear, duration, poster)
}

/**
 * Takes non-null elements only, so nothing is filtered and the output size always equals the input
 * size.
 */
fun List<VodCollection>.toBannerItems(): ArrayList<VodCollectionUiModel> {
    val bannerItems = ArrayList<VodCollectionUiModel>()
    this.forEach {
        bannerItems.add(it.toBannerItem())
    }
    return bannerItems
}

fun VodCollection.toBannerItem(): VodCollectionUiModel {
    return VodCollectionUiModel(this)
}
