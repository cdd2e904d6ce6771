/*
 * Fetches one page of titles similar to a given title. The caller picks the Title subtype T, which
 * only types the response, since the repository call does the fetching. Headers and language
 * values are read from UserPreferences when build is called.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.domain.model.VodSimilarTitlesParams
import net.brisator.toolidependency.vod.info.data.injection.VodInfoRepositoryImpl
import net.brisator.toolidependency.vod.info.data.source.remote.response.VodSimilarTitlesResponse
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

class VodPagedTitlesUseCase<T : Title> @Inject constructor(
    private val vodInfoRepository: VodInfoRepositoryImpl,
    private val userPreference: UserPreferences
) {

    fun build(params: VodSimilarTitlesParams) : Single<VodSimilarTitlesResponse<T>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // page and limit are passed through without checks, so any paging rules are the
        // repository's or the server's.
        return vodInfoRepository.getSimilarTitles(headers, queryParams, params.id, params.type, params.page, params.limit)
    }
}
