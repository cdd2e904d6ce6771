/*
 * Sends a sign-up verification code through the repository, with headers and language query
 * parameters built from the stored preferences, and returns the result as a Single the caller
 * subscribes to.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.SignUpVerificationBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository
import net.brisator.toolidependency.usermanagement.signup.verification.data.model.SignUpVerificationResponse

class VerifySignUpUseCase(
    private val repo: VerificationRepository,
    private val userPreference: UserPreferences
) :
    UseCase<SignUpVerificationBody, SignUpVerificationResponse>() {
    override fun build(params: SignUpVerificationBody): Single<SignUpVerificationResponse> {
        // Both maps are built anew on each call of build, not once per use case.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return repo.verifySignUp(headers, queryParams, params)
            .doOnSuccess {
                checkOk(it)
            }
    }

    private fun checkOk(response: SignUpVerificationResponse) {
        if (response.status.equals("OK", true)) {
        }
    }
}
