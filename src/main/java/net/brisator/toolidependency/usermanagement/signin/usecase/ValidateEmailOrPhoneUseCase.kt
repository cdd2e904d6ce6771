/*
 * Accepts a username that is either an email or a phone number; any error from the email check,
 * the empty-input one included, switches to the phone check, whose result or error the caller then
 * sees.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase

import javax.inject.Inject
import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.UseCase

class ValidateEmailOrPhoneUseCase @Inject constructor(
    private var validateEmailUseCase: ValidateEmailUseCase,
    private var validatePhoneUseCase: ValidatePhoneUseCase
) : UseCase<String, Boolean>() {

    override fun build(params: String): Single<Boolean> {
        return validateEmailUseCase.build(params).onErrorResumeNext { validatePhoneUseCase.build(params) }

    }

}
