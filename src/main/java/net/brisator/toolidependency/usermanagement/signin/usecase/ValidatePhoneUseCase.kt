/*
 * Validates a phone-number username, emitting true when the input passes the check for one of two
 * accepted shapes and an error otherwise.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import javax.inject.Inject
import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.text.isValidPhone
import net.brisator.toolidependency.core.common.ScreenLayout as InputValidator
import net.brisator.toolidependency.usermanagement.UsernameEmptyException as EmptyUserNameException
import net.brisator.toolidependency.usermanagement.InvalidUsernameFormatException as InValidUserNameException

class ValidatePhoneUseCase @Inject constructor() : UseCase<String, Boolean>() {

    override fun build(params: String): Single<Boolean> {
        val phoneRegex = "[0-9]+".toRegex()

        // Input starting with + goes to InputValidator.isValidPhone, input made only of digits to
        // the String extension isValidPhone; "+15551234" takes the first branch, "0551234" the
        // second, and "055-1234" neither, because matches needs the whole string to be digits.
        // Empty input gives EmptyUserNameException.
        return if (params.isEmpty())
            Single.error(EmptyUserNameException())
        else if (params.startsWith("+") && InputValidator.isValidPhone(params))
            Single.just(true)
        else if (params.matches(phoneRegex) && params.isValidPhone())
            Single.just(true)
        else
            Single.error(InValidUserNameException())
    }
}
