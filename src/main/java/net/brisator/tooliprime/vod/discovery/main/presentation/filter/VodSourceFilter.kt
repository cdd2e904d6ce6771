/*
 * Serializable sealed pair of cases, one holding a nullable Movie and one a nullable
 * EpisodeDetails, each with optional PricedItem filters and Media sort that default to null.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.filter

import java.io.Serializable
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.PricedItem

sealed class VodSourceFilter : Serializable {

    class MovieFilter(val movie: Movie?, val filters: PricedItem? = null, val sort: Media? = null) : VodSourceFilter()

    class SeriesFilter(val series: EpisodeDetails?, val filters: PricedItem? = null, val sort: Media? = null): VodSourceFilter()
}
