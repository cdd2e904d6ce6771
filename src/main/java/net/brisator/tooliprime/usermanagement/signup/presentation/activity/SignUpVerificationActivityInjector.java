/*
 * Writes the verification view-model factory straight into the viewModelFactory field of a
 * SignUpVerificationActivity. It replaces any earlier value, and a null is stored as given.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.signup.verification.presentation.viewmodel.VerificationViewModel;

public final class SignUpVerificationActivityInjector {

  public static void injectVerification(
      SignUpVerificationActivity instance, ViewModelFactory<VerificationViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
