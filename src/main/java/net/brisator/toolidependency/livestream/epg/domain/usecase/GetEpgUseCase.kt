/*
 * Use case that builds request headers from the stored user preferences and hands the EPG fetch to
 * the repository. It returns the repository's Single unchanged.
 */
package net.brisator.toolidependency.livestream.epg.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam
import net.brisator.toolidependency.livestream.epg.domain.repository.EpgRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class GetEpgUseCase(
    private val epgRepository: EpgRepository,
    private val userPreference: UserPreferences
) : UseCase<GetEpgParam, EpgResponse>() {

    fun getEpg(params: GetEpgParam): Single<EpgResponse> {
        // Both header maps are built on each call rather than kept in a field.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return epgRepository.fetchEpg(headers, languageHeaders, params)
    }

    /**
     * build is the UseCase entry point, and it routes to getEpg, so both ways in send the same
     * headers.
     */
    override fun build(params: GetEpgParam): Single<EpgResponse> = getEpg(params)
}
