/*
 * Hands a PasswordActivity its PasswordViewModel factory by writing straight into the activity's
 * factory field, which this same-package class can reach; a later call overwrites the earlier
 * value.
 */
package net.brisator.tooliprime.usermanagement.password.presentation.view.activities;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel;

public final class PasswordActivityInjector {
    public static void injectPresenter(PasswordActivity passwordActivity,
                                       ViewModelFactory<PasswordViewModel> factory) {
        passwordActivity.factory = factory;
    }
}
