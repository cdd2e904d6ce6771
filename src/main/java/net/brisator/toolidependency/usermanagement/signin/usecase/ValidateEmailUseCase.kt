/*
 * Validates an email username, emitting true for an address that InputValidator accepts and an
 * error otherwise; ScreenLayout and both exceptions are imported under aliases.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import javax.inject.Inject
import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase
import net.brisator.toolidependency.core.common.ScreenLayout as InputValidator
import net.brisator.toolidependency.usermanagement.UsernameEmptyException as EmptyUserNameException
import net.brisator.toolidependency.usermanagement.InvalidUsernameFormatException as InValidUserNameException

class ValidateEmailUseCase @Inject constructor() : UseCase<String, Boolean>() {

    override fun build(params: String): Single<Boolean> {
        // Empty input is tested first so it gets EmptyUserNameException rather than the format
        // error; "" fails as empty, while "name@" goes on to isValidEmail.
        return if (params.isEmpty())
            Single.error(EmptyUserNameException())
        else if (InputValidator.isValidEmail(params))
            Single.just(true)
        else
            Single.error(InValidUserNameException("email dosen't follow the correct format"))
    }
}
