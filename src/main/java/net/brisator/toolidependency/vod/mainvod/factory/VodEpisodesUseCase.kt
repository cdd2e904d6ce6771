/*
 * Wraps two episode requests to MainVodRepository that share the same preparation: each method
 * reads the access token, device fields and language from UserPreferences, builds the general and
 * language header sets with HeaderFactory, and returns the repository's Single without changing
 * it. The two methods keep no state between calls and can run in any order; they differ only in
 * how they pass their parameters on.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse as DataResponse
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository
import net.brisator.toolidependency.vod.mainvod.request.ContinueWatchVodsParams
import net.brisator.toolidependency.vod.mainvod.request.VodDetailParams
import net.brisator.toolidependency.vod.model.EpisodeDetails
import javax.inject.Inject

class VodEpisodesUseCase @Inject constructor(
    private val vodRepositoryImpl: MainVodRepository,
    private val userPreference: UserPreferences
){

    /**
     * Passes the whole VodDetailParams object through to loadLastWatchedEpisode instead of
     * unpacking it.
     */
    fun getLastWatchedEpisode(pram:VodDetailParams):Single<DataResponse<EpisodeDetails>>{
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        // Falls back to "en", the name of Language.en, when no language is stored.
        val langHeaders= HeaderFactory.buildLanguageHeaders(userPreference.language?:Language.en.name)

        return vodRepositoryImpl.loadLastWatchedEpisode(
            headers,
            langHeaders,
            pram
        )
    }
    /**
     * Unpacks ContinueWatchVodsParams into page, pageSize, type and genre, in that order, for
     * loadContinueWatchEpisodes.
     */
    fun build(params: ContinueWatchVodsParams): Single<EpisodeDetailsResponse>
    {
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name)

        val langHeaders= HeaderFactory.buildLanguageHeaders(userPreference.language?:Language.en.name)

        return vodRepositoryImpl.loadContinueWatchEpisodes(
            headers,
            langHeaders,
            params.page,
            params.pageSize,
            params.type,params.genre
        )
    }
}
