/*
 * Holds the AndroidInjector type for SignUpVerificationActivity together with its nested
 * AndroidInjector.Factory, which adds nothing to the inherited factory method.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpVerificationActivity;

public abstract class SignUpVerificationActivityModule {
  public interface SignUpVerificationActivitySubcomponent extends AndroidInjector<SignUpVerificationActivity> {
    interface SignUpVerificationActivitySubcomponentBuilder extends AndroidInjector.Factory<SignUpVerificationActivity> {
    }
  }
}
