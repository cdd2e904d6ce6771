/*
 * Declares the AndroidInjector for SplashFragment and its nested Factory; the injector's inject
 * call fills that fragment's members.
 */
package net.brisator.tooliprime.injection.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.injection.presenter.member.SplashFragment;

public abstract class PresenterInjectors {

    public interface PresenterMembersInjector extends AndroidInjector<SplashFragment> {
        interface PresenterMembersInjectorFactory extends AndroidInjector.Factory<SplashFragment> {}
    }
}
