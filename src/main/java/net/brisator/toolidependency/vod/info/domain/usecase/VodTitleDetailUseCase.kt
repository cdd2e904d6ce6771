/*
 * Loads the details of a single movie by id. Each execute call reads headers and language values
 * from UserPreferences, then returns the repository's Single of DefaultResponse<Movie> without
 * changing it.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import net.brisator.toolidependency.vod.model.Movie
import javax.inject.Inject

class VodTitleDetailUseCase @Inject constructor(
    private val vodInfoRepository: VodInfoRepository,
    private val userPreference: UserPreferences
) {

    fun execute(id : String): Single<DefaultResponse<Movie>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return vodInfoRepository.getMovieDetails(headers, queryParams, id)
    }
}
