/*
 * Mirrors SignInUseCase for social sign-in: it reads headers and language query parameters from
 * UserPreferences, calls socialSignIn on the repository and passes each emitted TokenResult to
 * saveUserToken as a side effect.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.model.SocialSignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository

class SocialSignInUseCase(
    var repository: SignInRepository,
    private val userPreference: UserPreferences
) : UseCase<SocialSignInParam, TokenResult>() {

    /**
     * doOnSuccess leaves the emitted TokenResult unchanged, so the subscriber gets exactly what
     * the repository emitted; a failed socialSignIn emits its error without calling saveUserToken.
     */
    override fun build(params: SocialSignInParam): Single<TokenResult> {

        val headers = buildHeaders(userPreference)
        val queryParams = buildLanguageHeaders(userPreference)
        return repository.socialSignIn(headers, queryParams, params)
            .doOnSuccess { repository.saveUserToken(it) }
    }

}
