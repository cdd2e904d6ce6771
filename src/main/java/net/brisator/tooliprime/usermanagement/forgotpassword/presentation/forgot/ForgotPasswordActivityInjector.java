/*
 * Writes a ForgotPasswordViewModel factory into the given ForgotPasswordActivity's
 * viewModelFactory field, as passed and without a null check; a repeat call replaces the earlier
 * value.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel;

public final class ForgotPasswordActivityInjector {
  public static void injectViewModelFactory(
      ForgotPasswordActivity instance, ViewModelFactory<ForgotPasswordViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
