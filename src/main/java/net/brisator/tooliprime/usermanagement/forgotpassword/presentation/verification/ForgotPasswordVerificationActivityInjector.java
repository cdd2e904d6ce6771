/*
 * Static member-injection helpers for ForgotPasswordVerificationActivity, which holds two view
 * model factories: one for VerifyForgotPasswordViewModel and one for ForgotPasswordViewModel, the
 * type ForgotPasswordActivity also receives. Each method assigns only its own field without
 * checks, so the two calls can run in either order.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.viewmodel.VerifyForgotPasswordViewModel;

public final class ForgotPasswordVerificationActivityInjector {
  public static void injectVerifyViewModelFactory(
      ForgotPasswordVerificationActivity instance,
      ViewModelFactory<VerifyForgotPasswordViewModel> verifyViewModelFactory) {
    instance.verifyViewModelFactory = verifyViewModelFactory;
  }

  public static void injectForgotViewModelFactory(
      ForgotPasswordVerificationActivity instance,
      ViewModelFactory<ForgotPasswordViewModel> forgotViewModelFactory) {
    instance.forgotViewModelFactory = forgotViewModelFactory;
  }
}
