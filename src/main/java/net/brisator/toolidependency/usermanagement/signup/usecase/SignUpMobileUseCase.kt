/*
 * Starts a sign-up keyed by mobile number by passing the body and its mobile to SignUpUseCase,
 * which validates that number as the login identifier.
 */
package net.brisator.toolidependency.usermanagement.signup.usecase

import io.reactivex.Single
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody

class SignUpMobileUseCase (
        private val signUpUseCase: SignUpUseCase) : UseCase<SignUpBody, SignUpResponse>() {

    override fun build(params: SignUpBody): Single<SignUpResponse> {
        // A null mobile becomes an empty string, so validation sees an empty identifier instead of
        // null.
        val mobile = params.mobile ?: ""
        return signUpUseCase.build(Pair(params, mobile))
    }
}
