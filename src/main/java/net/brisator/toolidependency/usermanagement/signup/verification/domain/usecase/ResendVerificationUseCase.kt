/*
 * Asks the repository to resend a verification. build pairs the caller's body with headers and
 * language query parameters, both made from the user's preferences, and returns the repository's
 * Single unchanged, so the caller subscribes and picks the threads.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.VerificationResendBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse

class ResendVerificationUseCase(
    private val repo: VerificationRepository,
    private val userPreference: UserPreferences
) :
    UseCase<VerificationResendBody, ResendResponse>() {
    override fun build(params: VerificationResendBody): Single<ResendResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language settings go in as query parameters rather than headers, though the same
        // factory builds them.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return repo.resendVerification(headers, queryParams, params)
    }
}
