/*
 * Checks a password and publishes either its strength level or a fixed error key through LiveData.
 * Acceptable passwords update passwordResult, and others set passwordError. Neither field is
 * cleared when the other changes, so observers can still see a value from an earlier call.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel

import javax.inject.Inject
import dagger.Lazy
import net.brisator.toolidependency.core.text.StrengthLevel
import net.brisator.toolidependency.core.text.getPasswordStrength
import net.brisator.toolidependency.core.text.isAcceptablePassword
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData

class CreatePasswordFormViewModel @Inject constructor() : DisposableViewModel(), Lazy<CreatePasswordFormViewModel> {

    val passwordResult = MutableLiveData<StrengthLevel>()
    val passwordError = MutableLiveData<String>()
    /**
     * Returns the same LiveData as passwordResult, so observing either one gives the same values.
     */
    val connectedSubject: MutableLiveData<StrengthLevel>
        get() = passwordResult


    /**
     * Meets the Dagger Lazy contract by returning this instance itself.
     */
    override fun get(): CreatePasswordFormViewModel {
        return this
    }

    fun validatePassword(password: String) {
        if (password.isAcceptablePassword())
            passwordResult.value = password.getPasswordStrength()
        else {
            passwordError.value = "invalid_password"
        }
    }
}
