/*
 * Builds the password sign-in stream: headers and language query parameters come from
 * UserPreferences, the repository performs the sign-in, and the resulting TokenResult is handed to
 * saveUserToken before the subscriber receives it.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.model.SignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository

class SignInUseCase(
    var repository: SignInRepository,
    private val userPreference: UserPreferences
) : UseCase<SignInParam, TokenResult>() {

    /**
     * Headers are read when build runs, not on subscription, so a Single built earlier keeps the
     * values from that moment; a sign-in error skips saveUserToken and goes straight to the
     * subscriber.
     */
    override fun build(params: SignInParam): Single<TokenResult> {
        val headers = buildHeaders(userPreference)
        val queryParams = buildLanguageHeaders(userPreference)
        return repository.signIn(headers, queryParams, params)
            .doOnSuccess { repository.saveUserToken(it) }
    }

}
