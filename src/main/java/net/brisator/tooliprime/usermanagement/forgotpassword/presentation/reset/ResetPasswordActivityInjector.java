package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.presentation.viewmodel.ResetForgotPasswordViewModel;

/**
 * Stores the factory in resetViewModelFactory as given. A repeat call replaces the earlier value, and
 * null is stored unchanged.
 */
public final class ResetPasswordActivityInjector {
  public static void injectViewModelFactory(
      ResetForgotPasswordActivity instance,
      ViewModelFactory<ResetForgotPasswordViewModel> viewModelFactory) {
    instance.resetViewModelFactory = viewModelFactory;
  }
}
