/*
 * Checks a username and password pair in order, validating the password only after the username
 * passes; flatMap drops the username's true, so the result is the password check's, and any error
 * is the first failing check's.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import javax.inject.Inject
import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase

class ValidateCredentialsUseCase @Inject constructor(
    private var validateUserName: ValidateEmailOrPhoneUseCase,
    private var validatePassword: ValidatePasswordUseCase
) : UseCase<Pair<String, String>, Boolean>() {

    override fun build(params: Pair<String, String>): Single<Boolean> {
        return validateUserName.build(params.first)
            .flatMap { validatePassword.build(params.second) }
    }
}
