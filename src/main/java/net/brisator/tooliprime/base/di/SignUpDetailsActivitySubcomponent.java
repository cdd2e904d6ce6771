/*
 * Declares an injector type for SignUpDetailsActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpDetailsActivity;

public abstract class SignUpDetailsActivitySubcomponent {

    public interface Builder extends AndroidInjector<SignUpDetailsActivity> {

        interface Factory extends AndroidInjector.Factory<SignUpDetailsActivity> {
        }
    }
}
