/*
 * Static member-injection helpers for ChangePasswordFragment. The field names and types cross
 * over: changePasswordViewModel receives a ChangePasswordUseCaseViewModel, while
 * changePasswordValidationViewModel receives a ChangePasswordViewModel. Each method assigns its
 * argument as passed, without checks.
 */
package net.brisator.tooliprime.usermanagement.password.change.injection;

import net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel.ChangePasswordUseCaseViewModel;
import net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel.ChangePasswordViewModel;

public final class ChangePasswordActivityInjector {
  public static void injectChangePasswordViewModel(
      ChangePasswordFragment instance, ChangePasswordUseCaseViewModel changePasswordViewModel) {
    instance.changePasswordViewModel = changePasswordViewModel;
  }

  public static void injectChangePasswordValidationViewModel(
      ChangePasswordFragment instance, ChangePasswordViewModel changePasswordValidationViewModel) {
    instance.changePasswordValidationViewModel = changePasswordValidationViewModel;
  }
}
