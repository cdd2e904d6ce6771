/*
 * Implements the season episodes repository by delegating to a data source that Dagger injects
 * through the constructor. The module further down binds this class to the repository interface.
 */
package net.brisator.toolidependency.vod.episodes.data.remote

import io.reactivex.Single

import net.brisator.toolidependency.vod.episodes.data.datasource.SeasonEpisodesDataSource
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesParams
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse
import net.brisator.toolidependency.vod.episodes.domain.repository.SeasonEpisodesRepository
import javax.inject.Inject

class SeasonEpisodesRepositoryImpl @Inject constructor( private val seasonEpisodesDataSource: SeasonEpisodesDataSource): SeasonEpisodesRepository {

    override fun fetchSeasonEpisodes(headers: HashMap<String, String>, queryParams : HashMap<String, String>,
                                     seasonEpisodesParams: SeasonEpisodesParams): Single<SeasonEpisodesResponse> {
        // Passes all three arguments through unchanged and returns the data source's Single as is,
        // so nothing is scheduled or mapped here.
        return seasonEpisodesDataSource.fetchSeasonEpisodes(headers,queryParams,seasonEpisodesParams)
    }
}
