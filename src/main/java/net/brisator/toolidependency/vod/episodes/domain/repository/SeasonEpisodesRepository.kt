/*
 * Declares the single fetch call the use case depends on. It takes headers, query parameters and
 * paging values and yields one SeasonEpisodesResponse or an error.
 */
package net.brisator.toolidependency.vod.episodes.domain.repository

import io.reactivex.Single

import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesParams
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse

interface SeasonEpisodesRepository {
    fun fetchSeasonEpisodes(headers : HashMap<String, String>, queryParams: HashMap<String, String>, seasonEpisodesParams: SeasonEpisodesParams): Single<SeasonEpisodesResponse>
}
