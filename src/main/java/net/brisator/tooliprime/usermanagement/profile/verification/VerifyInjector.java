/*
 * Stores the VerifyViewModel and ProfileViewModel factories into an EditVerificationFragment's
 * fields, one field per static method; the two writes are independent, so order does not matter,
 * and a repeated call overwrites the earlier value.
 */
package net.brisator.tooliprime.usermanagement.profile.verification;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.verify.presentation.VerifyViewModel;

public final class VerifyInjector {
    /**
     * Package-private, like injectAccount, so only this package may call them.
     */
    public static void injectVerify(EditVerificationFragment fragment,
                             ViewModelFactory<VerifyViewModel> factory) {
        fragment.verificationViewModelFactory = factory;
    }
    public static void injectAccount(EditVerificationFragment fragment,
                              ViewModelFactory<ProfileViewModel> accountViewModelFactory) {
        fragment.viewProfileViewModelFactory = accountViewModelFactory;
    }
}
