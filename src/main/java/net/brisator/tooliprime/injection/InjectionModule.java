/*
 * Declares the injector for LoadingFragment, with a nested builder interface that is the factory
 * creating such injectors.
 */
package net.brisator.tooliprime.injection;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.injection.members.LoadingFragment;

public abstract class InjectionModule {
    /**
     * Injector for {@link LoadingFragment}.
     */
    public interface Injector extends AndroidInjector<LoadingFragment> {
        interface Builder extends AndroidInjector.Factory<LoadingFragment> {
        }
    }
}
