/*
 * Declares the AndroidInjector for OnboardingFragment and its nested Factory; the injector's
 * inject call fills that fragment's members.
 */
package net.brisator.tooliprime.injection.model;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.injection.model.member.OnboardingFragment;

public abstract class ModelInjectors {
    public interface ModelMembersInjector extends AndroidInjector<OnboardingFragment> {
        interface ModelMembersInjectorFactory extends AndroidInjector.Factory<OnboardingFragment> {}
    }
}
