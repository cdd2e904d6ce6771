/*
 * Declares the dagger.android AndroidInjector type for UserActivationFragment and its nested
 * Factory; the injector's inject call fills that fragment's members.
 */
package net.brisator.tooliprime.activation.presentation.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment;

public abstract class ListInjectors {

    public interface ListMembersInjector extends AndroidInjector<UserActivationFragment> {
        interface ListMembersInjectorFactory extends AndroidInjector.Factory<UserActivationFragment> {}
    }
}
