/*
 * Declares an injector type for SignUpActivity as Builder, with a nested Factory that creates such
 * injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity;

public abstract class SignUpActivitySubcomponent {

    public interface Builder extends AndroidInjector<SignUpActivity> {

        interface Factory extends AndroidInjector.Factory<SignUpActivity> {
        }
    }
}
