/*
 * Validates the old and new passwords locally with isAcceptablePassword and publishes either a
 * strength level or the error key "invalid_password" through LiveData. The new password is checked
 * only after the old one passes, so a rejected old password leaves the new-password fields
 * untouched.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel

import javax.inject.Inject
import dagger.Lazy
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.text.StrengthLevel
import net.brisator.toolidependency.core.text.getPasswordStrength
import net.brisator.toolidependency.core.text.isAcceptablePassword

class ChangePasswordViewModel @Inject constructor(): DisposableViewModel(), Lazy<ChangePasswordViewModel> {


    /**
     * Receives the old password's strength but is not exposed by any getter in this class.
     */
    private val oldPasswordHash = MutableLiveData<StrengthLevel>()
    private val oldPasswordError = MutableLiveData<String>()
    /**
     * Exposes oldPasswordError, the error key for the old password.
     */
    val connectedSubject: MutableLiveData<String>
        get() = oldPasswordError


    private val newPasswordHash = MutableLiveData<StrengthLevel>()
    private val newPasswordError = MutableLiveData<String>()
    val newPasswordStrengthHash: MutableLiveData<StrengthLevel>
        get() = newPasswordHash
    val newPasswordErrorString: MutableLiveData<String>
        get() = newPasswordError

    // Supplies this view model instance itself
    override fun get(): ChangePasswordViewModel = this

    fun changePassword(oldPassword: String, newPassword: String) {
        if (oldPassword.isAcceptablePassword()) {
            oldPasswordHash.value = oldPassword.getPasswordStrength()
            submitNewPassword(newPassword)
        } else {
            oldPasswordError.value = "invalid_password"
        }
    }

    /**
     * Public, so a caller can validate the new password alone without checking the old one.
     */
    fun submitNewPassword(newPassword: String){
        if(newPassword.isAcceptablePassword()){
            newPasswordHash.value = newPassword.getPasswordStrength()
        }else{
            newPasswordError.value = "invalid_password"
        }
    }
}
