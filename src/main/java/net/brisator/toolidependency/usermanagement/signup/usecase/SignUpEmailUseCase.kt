/*
 * Starts a sign-up keyed by email by passing the body and its email to SignUpUseCase, which
 * validates that email as the login identifier.
 */
package net.brisator.toolidependency.usermanagement.signup.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody

class SignUpEmailUseCase(
        private val signUpUseCase: SignUpUseCase
) : UseCase<SignUpBody, SignUpResponse>() {

    override fun build(params: SignUpBody): Single<SignUpResponse> {
        // A null email becomes an empty string, so validation sees an empty identifier instead of
        // null.
        val email = params.email ?: ""
        return signUpUseCase.build(Pair(params, email))
    }
}
