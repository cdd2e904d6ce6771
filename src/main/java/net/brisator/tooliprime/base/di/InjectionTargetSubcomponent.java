/*
 * Declares an injector type for ConfigurationActivity as Builder, with a nested Factory that
 * creates such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.configuration.view.ConfigurationActivity;

public abstract class InjectionTargetSubcomponent {

    public interface Builder extends AndroidInjector<ConfigurationActivity> {

        interface Factory extends AndroidInjector.Factory<ConfigurationActivity> {
        }
    }
}
