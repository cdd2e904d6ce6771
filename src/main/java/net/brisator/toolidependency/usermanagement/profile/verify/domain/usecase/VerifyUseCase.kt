/*
 * Prepares verification requests for the view model. build and resend each derive two maps from
 * the user preferences through HeaderFactory and pass them with the caller's request to the
 * repository. saveAccessToken goes straight to the repository. Both maps are rebuilt on every call
 * rather than stored.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest as ResendParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest as VerifyParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse
import net.brisator.toolidependency.usermanagement.profile.verify.domain.repository.VerifyRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class VerifyUseCase(
    private var repo: VerifyRepository,
    private val userPreference: UserPreferences
) : UseCase<VerifyParam, VerifyResponse>() {

    override fun build(params: VerifyParam): Single<VerifyResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The map from buildLanguageHeaders fills the query parameters argument, not the headers.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return repo.verify(headers, queryParams, params)
    }

    fun resend(params: ResendParam): Single<ResendResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // Uses the same two maps as build, so both requests go out with the same headers and
        // parameters.
        return repo.resend(headers, queryParams, params)
    }

    /**
     * Returns the repository's Completable as is, without adding headers.
     */
    fun saveAccessToken(response: VerifyResponse) = repo.saveAccessToken(response)

}
