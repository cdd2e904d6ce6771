/*
 * Loads the details of one episode by id. Each execute call builds headers and the language map
 * from UserPreferences, then returns the repository's Single of DefaultResponse<EpisodeDetails>
 * with no mapping.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import net.brisator.toolidependency.vod.model.EpisodeDetails
import javax.inject.Inject

class VodTitleInfoUseCase @Inject constructor(
        private val vodInfoRepository: VodInfoRepository,
        private val userPreference: UserPreferences
) {

    fun execute(id : String): Single<DefaultResponse<EpisodeDetails>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return vodInfoRepository.getEpisodeDetails(headers, queryParams, id)
    }
}
