/*
 * Declares an AndroidInjector for HomeFragment and its nested Factory; the injector's inject call
 * fills that fragment's members.
 */
package net.brisator.tooliprime.home.presentation.injection;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment;

public abstract class HomeInjectors {

    public interface HomeMembersInjector extends AndroidInjector<HomeFragment> {
        interface HomeMembersInjectorFactory extends AndroidInjector.Factory<HomeFragment> {}
    }
}
