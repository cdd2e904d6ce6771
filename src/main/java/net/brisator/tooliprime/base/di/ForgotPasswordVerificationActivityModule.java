/*
 * Declares how a ForgotPasswordVerificationActivity gets its members injected: an AndroidInjector
 * for that activity and, inside it, an AndroidInjector.Factory that builds the injector, with no
 * extra methods.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification.ForgotPasswordVerificationActivity;

public abstract class ForgotPasswordVerificationActivityModule {
  public interface ForgotPasswordVerificationActivitySubcomponent extends AndroidInjector<ForgotPasswordVerificationActivity> {
    interface ForgotPasswordVerificationActivitySubcomponentBuilder extends AndroidInjector.Factory<ForgotPasswordVerificationActivity> {
    }
  }
}
