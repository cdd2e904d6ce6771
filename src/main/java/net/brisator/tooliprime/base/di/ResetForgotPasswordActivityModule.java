/*
 * Declares the injection types for ResetForgotPasswordActivity: an AndroidInjector for the
 * activity and a nested AndroidInjector.Factory that produces it, both typed to that one activity
 * class.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset.ResetForgotPasswordActivity;

public abstract class ResetForgotPasswordActivityModule {
  public interface ResetForgotPasswordActivitySubcomponent extends AndroidInjector<ResetForgotPasswordActivity> {
    interface ResetForgotPasswordActivitySubcomponentBuilder extends AndroidInjector.Factory<ResetForgotPasswordActivity> {
    }
  }
}
