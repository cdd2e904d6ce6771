/*
 * Fetches the season-episode data for a title id and type as an UnLockedVideoResponse wrapped in
 * DefaultResponse. Headers and the language map come from UserPreferences at the moment execute
 * runs, and the repository's Single passes straight to the caller.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import javax.inject.Inject

class VodTitleByTypeUseCase @Inject constructor(
    private val vodInfoRepository: VodInfoRepository,
    private val userPreference: UserPreferences
) {

    fun execute(id : String, type : String): Single<DefaultResponse<UnLockedVideoResponse>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return vodInfoRepository.getSeasonEpisodes(headers, queryParams, id, type)
    }

}
