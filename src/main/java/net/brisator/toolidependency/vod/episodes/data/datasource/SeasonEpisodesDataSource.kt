/*
 * Passes a season-episodes request straight to the injected Retrofit service and returns its
 * Single unchanged. Headers, query parameters and body are handed over as given, with no caching,
 * mapping or error handling in between.
 */
package net.brisator.toolidependency.vod.episodes.data.datasource

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesParams
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse
import net.brisator.toolidependency.vod.episodes.data.datasource.service.SeasonEpisodesService
import javax.inject.Inject

class SeasonEpisodesDataSource @Inject constructor(private val seasonEpisodesService: SeasonEpisodesService) {
    fun fetchSeasonEpisodes(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        seasonEpisodesParams: SeasonEpisodesParams
    ): Single<SeasonEpisodesResponse> = seasonEpisodesService.getSeasonEpisodes(headers, queryParams, seasonEpisodesParams)
}
