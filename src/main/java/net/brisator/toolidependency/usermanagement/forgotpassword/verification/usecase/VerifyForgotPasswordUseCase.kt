/*
 * Builds the verify-code request for the forgot-password flow. Each call to build reads the
 * current user preferences to produce headers and language query parameters, then asks the
 * repository for the server reply. The view model calls build and subscribes to the returned
 * Single.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.usecase

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository.VerifyForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/*
Use case to verify a forgot password code
 */
class VerifyForgotPasswordUseCase(
    private val verifyForgotPasswordRepository: VerifyForgotPasswordRepository,
    private val userPreference: UserPreferences
) : UseCase<VerifyForgotPasswordParam,
        VerifyForgotPasswordResponse>() {

    //Call the repository to build a verify request. Build the headers and query parameters for the request
    public override fun build(params: VerifyForgotPasswordParam): Single<VerifyForgotPasswordResponse> {
        // Both maps are rebuilt on every call, so a change to the preferences applies to the next
        // request.
        val headers = HeaderFactory.buildHeaders(userPreference)
        // These values are passed as the queryParams argument, so they travel as query parameters
        // rather than headers.
        val queryParameters = HeaderFactory.buildLanguageHeaders(userPreference)
        return verifyForgotPasswordRepository.verifyForgotPassword(headers, queryParameters, params)
    }
}
