/*
 * Runs sign-up as one Rx chain over a single SignUpBody that the steps share and change: name
 * checks, credential checks, in-place trimming, the network call, then saving the token. Each step
 * runs only after the previous one succeeds, and the first error ends the chain.
 */
package net.brisator.toolidependency.usermanagement.signup.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.usermanagement.InvalidFirstNameException
import net.brisator.toolidependency.usermanagement.InvalidSecondNameException
import net.brisator.toolidependency.usermanagement.FirstNameEmptyException as EmptyFirstNameException
import net.brisator.toolidependency.usermanagement.SecondNameEmptyException as EmptySecondNameException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository

class SignUpUseCase(
        val signUpRepository: SignUpRepository,
        val validateLoginInputsUseCase: ValidateCredentialsUseCase,
        private val userPreference: UserPreferences

) : UseCase<Pair<SignUpBody, String>, SignUpResponse>() {

    // Validates names and credentials, trims the body, then signs up and keeps the token on success.
    override fun build(params: Pair<SignUpBody, String>): Single<SignUpResponse> {
        // Headers and language query values are read from preferences when build is called, not
        // when the Single is subscribed.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        val userName = params.second
        val signUpBody = params.first
       return validateNames(signUpBody.firstName, signUpBody.lastName)
                .flatMap { validateLoginInputsUseCase.build(Pair(userName, signUpBody.password)) }
                .flatMap {
                    // Trimming runs only after both checks pass, so a password " abc " is
                    // validated as typed but sent as "abc".
                    trimFields(signUpBody)
                }.flatMap {
                    // doOnSuccess runs the token step before the response reaches the subscriber.
                    signUpRepository.signUp(headers, queryParams, signUpBody)
                            .doOnSuccess { response ->
                                saveTokenIfSuccessful(response)
                            }
                }
    }

    // Empty names and names made only of whitespace fail with different errors.
    private fun validateNames(firstName: String?, secondName: String?): Single<Boolean> {
        // The first name is checked before the second, so if both are empty, only the first-name
        // error is emitted.
        return when {
            firstName == null || firstName.isEmpty() ->
                Single.error(EmptyFirstNameException())

            // A value such as "   " is not empty but trims to empty, so it gets the invalid-name
            // error instead of the empty-name one.
            firstName.trim().isEmpty() ->
                Single.error(InvalidFirstNameException())

            secondName == null || secondName.isEmpty() ->
                Single.error(EmptySecondNameException())

            secondName.trim().isEmpty() ->
                Single.error(InvalidSecondNameException())

            else -> Single.just(true)
        }
    }

    /**
     * Changes the caller's body object itself and returns Single.just(true), so it can sit as one
     * step in the flatMap chain.
     */
    private fun trimFields(params: SignUpBody): Single<Boolean> {
        params.email = params.email?.trim()
        params.firstName = params.firstName.trim()
        params.lastName = params.lastName.trim()
        params.password = params.password.trim()
        params.mobile = params.mobile?.trim()
        params.profileImgUrl = params.profileImgUrl?.trim()
        params.referralCode = params.referralCode?.trim()
        params.FCMToken = params.FCMToken?.trim()
        return Single.just(true)
    }

    private fun saveTokenIfSuccessful(response: SignUpResponse) {
        // Only an exact, case-sensitive "OK" status leads to the save; any other status, such as
        // "ok", skips it.
        if (response.status.equals("OK")) {
            signUpRepository.saveUserToken(response)
        }
    }

}
