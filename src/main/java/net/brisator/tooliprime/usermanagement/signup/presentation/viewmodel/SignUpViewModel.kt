/*
 * Keeps one flag, whether the terms and conditions were accepted. setTermsAccepted sets it, and it
 * is false until then; connectivitySubject and isInternetConnected both just return it.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.viewmodel

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel

class SignUpViewModel @Inject constructor() : DisposableViewModel() {

    private var isTermsConditionsAccepted = false

    fun setTermsAccepted(
        isTermsAndConditionsAccepted: Boolean
    ) {
        this.isTermsConditionsAccepted = isTermsAndConditionsAccepted
    }

    val connectivitySubject: Boolean
        get() = isTermsConditionsAccepted
    /**
     * The flag the sign-up buttons wait for, the same one setTermsAccepted sets.
     */
    val isInternetConnected: Boolean
        get() = isTermsConditionsAccepted


}
