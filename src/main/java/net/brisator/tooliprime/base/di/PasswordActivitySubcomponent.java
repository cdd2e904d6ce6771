/*
 * Declares an injector type for PasswordActivity as Builder, with a nested Factory that creates
 * such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.password.presentation.view.activities.PasswordActivity;

public abstract class PasswordActivitySubcomponent {

    public interface Builder extends AndroidInjector<PasswordActivity> {

        interface Factory extends AndroidInjector.Factory<PasswordActivity> {
        }
    }
}
