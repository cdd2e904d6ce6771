/*
 * Validates a password for sign-in, emitting true when isAcceptablePassword accepts it and an
 * error otherwise.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import javax.inject.Inject
import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.text.isAcceptablePassword
import net.brisator.toolidependency.usermanagement.PasswordEmptyException as EmptyPasswordException
import net.brisator.toolidependency.usermanagement.InvalidPasswordFormatException as InValidPasswordException

class ValidatePasswordUseCase @Inject constructor() : UseCase<String, Boolean>() {
    override fun build(params: String): Single<Boolean> {
        // The empty check comes first so an empty password gets EmptyPasswordException instead of
        // the format exception; any non-empty value is judged only by isAcceptablePassword.
        return if (params.isEmpty())
            Single.error(EmptyPasswordException())
        else if (params.isAcceptablePassword())
            Single.just(true)
        else
            Single.error(InValidPasswordException())
    }
}
