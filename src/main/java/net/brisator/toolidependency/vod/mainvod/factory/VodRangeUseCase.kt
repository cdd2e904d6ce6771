/*
 * Loads a page of episodes from VodRemoteDataSource for the given MyVODsParams, attaching headers
 * built from the token, device fields and language stored in UserPreferences.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.request.MyVODsParams
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource
import javax.inject.Inject

class VodRangeUseCase @Inject constructor(
    private val vodRepositoryImpl: VodRemoteDataSource,
    private val userPreference: UserPreferences
){
    fun build(params: MyVODsParams):
            Single<EpisodeDetailsResponse>
    {
        // the second header argument is left at its default
        val headers= HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name)
        // If the stored language is null, Language.en.name is used, which is "en".
        val langHeaders= HeaderFactory.buildLanguageHeaders(userPreference.language?:Language.en.name)

        // The Single from loadEpisodes is returned as is, so error handling and threading are left
        // to the caller that subscribes to it.
        return vodRepositoryImpl.loadEpisodes(headers,langHeaders,params.page,params.pageSize,params.type,params.genre)
    }

}
