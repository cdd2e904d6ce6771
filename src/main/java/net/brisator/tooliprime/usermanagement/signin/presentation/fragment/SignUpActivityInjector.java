/*
 * Static member-injection helpers for SignInFragment, each storing one ViewModelFactory:
 * viewModelFactory gets the one for SignInViewModel and userManagementViewModelFactory the one for
 * SessionViewModel. Values are assigned as passed, without null checks.
 */
package net.brisator.tooliprime.usermanagement.signin.presentation.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.toolidependency.usermanagement.signin.viewmodel.SignInViewModel;

public final class SignUpActivityInjector {
  public static void injectSignInViewModelFactory(
      SignInFragment instance, ViewModelFactory<SignInViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserManagementViewModelFactory(
      SignInFragment instance, ViewModelFactory<SessionViewModel> userManagementViewModelFactory) {
    instance.userManagementViewModelFactory = userManagementViewModelFactory;
  }
}
