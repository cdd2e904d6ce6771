/*
 * Static member-injection helpers for CreatePasswordFragment: createPasswordViewModel receives a
 * CreatePasswordViewModel, and createPasswordValidationViewModel receives a
 * CreatePasswordFormViewModel. Each method assigns its argument as passed, without checks, and a
 * repeat call replaces the earlier value.
 */
package net.brisator.tooliprime.usermanagement.password.create.injection;

import net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel.CreatePasswordFormViewModel;
import net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel.CreatePasswordViewModel;

public final class CreatePasswordActivityInjector {
  public static void injectCreatePasswordViewModel(
      CreatePasswordFragment instance, CreatePasswordViewModel createPasswordViewModel) {
    instance.createPasswordViewModel = createPasswordViewModel;
  }

  public static void injectCreatePasswordValidationViewModel(
      CreatePasswordFragment instance, CreatePasswordFormViewModel createPasswordValidationViewModel) {
    instance.createPasswordValidationViewModel = createPasswordValidationViewModel;
  }
}
