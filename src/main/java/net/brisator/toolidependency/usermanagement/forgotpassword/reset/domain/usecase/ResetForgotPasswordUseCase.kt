/*
 * Turns a reset-password param into a pending request by building two maps from the stored user
 * preferences and handing them, with the param, to the repository. Nothing is sent until the
 * returned Single is subscribed.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository.ResetForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ResetForgotPasswordUseCase(
    private val resetForgotPasswordRepo: ResetForgotPasswordRepository,
    private val userPreference: UserPreferences
) : UseCase<ResetForgotPasswordParam, ResetForgotPasswordResponse>() {
    override fun build(params: ResetForgotPasswordParam): Single<ResetForgotPasswordResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        // The language map fills the repository's queryParams argument, while the general map
        // fills headers.
        return resetForgotPasswordRepo.resetPassword(headers, languageHeaders, params)
    }
}
