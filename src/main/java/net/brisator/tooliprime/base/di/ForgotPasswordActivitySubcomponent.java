/*
 * Declares an injector type for ForgotPasswordActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot.ForgotPasswordActivity;

public abstract class ForgotPasswordActivitySubcomponent {

    public interface Builder extends AndroidInjector<ForgotPasswordActivity> {

        interface Factory extends AndroidInjector.Factory<ForgotPasswordActivity> {
        }
    }
}
