/*
 * Builds the request for one page of a season's episodes. It derives headers and query parameters
 * from user preferences on every call, so they reflect the preferences at that moment, then wraps
 * the paging values in SeasonEpisodesParams and returns the repository's Single.
 */
package net.brisator.toolidependency.vod.episodes.presentation

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesParams
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse
import net.brisator.toolidependency.vod.episodes.domain.repository.SeasonEpisodesRepository
import javax.inject.Inject

class GetSeasonEpisodesUseCase @Inject constructor(private val seasonEpisodesRepository: SeasonEpisodesRepository
    , private val userPreference: UserPreferences) {

    fun execute(seasonId: String, page: Int, limit: Int) : Single<SeasonEpisodesResponse> {
        // The language values from buildLanguageHeaders are sent as query parameters, not as
        // headers.
        val headers = buildHeaders(userPreference)
        val queryParams = buildLanguageHeaders(userPreference)
        return seasonEpisodesRepository.fetchSeasonEpisodes(headers,queryParams, SeasonEpisodesParams(seasonId, page, limit))
    }
}
