/*
 * Fetches the list of Video items the repository's getTitleTrailers returns for a title id and
 * type. Headers and the language map are built from UserPreferences each time execute is called,
 * and the repository's Single is returned without further mapping.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import net.brisator.toolidependency.vod.model.Video
import javax.inject.Inject

class VodSimilarTitlesUseCase @Inject constructor(private val vodInfoRepository: VodInfoRepository,
                              private val userPreference: UserPreferences) {

    fun execute(id : String, type :String): Single<DefaultResponse<List<Video>>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return vodInfoRepository.getTitleTrailers(headers, queryParams, id, type)
    }
}
