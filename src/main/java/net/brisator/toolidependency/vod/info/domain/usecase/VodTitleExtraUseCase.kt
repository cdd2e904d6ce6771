/*
 * Loads the details of one series by id. Headers and the language map are built from
 * UserPreferences on each execute call, and the repository's Single of DefaultResponse<Series> is
 * returned untouched.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class VodTitleExtraUseCase @Inject constructor(
    private val vodInfoRepository: VodInfoRepository,
    private val userPreference: UserPreferences
) {

    fun execute(id : String): Single<DefaultResponse<Series>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return vodInfoRepository.getSeriesDetails(headers, queryParams, id)
    }
}
