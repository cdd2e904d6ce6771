/*
 * Turns a forgot-password parameter into a repository call, adding the general and language
 * headers built from the stored user preferences.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository.ForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ForgotPasswordUseCase (
    private val forgotPasswordRepository: ForgotPasswordRepository,
    private val userPreference: UserPreferences
    ) : UseCase<ForgotPasswordParam, ForgotPasswordResponse>() {

    /**
     * Both header maps are built again on every call, so preference changes between calls apply to
     * the next request. This method does not subscribe; the caller decides when the returned
     * Single runs.
     */
    override fun build(params: ForgotPasswordParam): Single<ForgotPasswordResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return forgotPasswordRepository.forgotPassword(headers, languageHeaders, params)
    }
}
