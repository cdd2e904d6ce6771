/*
 * Declares an injector type for HomeActivity as Builder, plus a nested Factory creating such
 * injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;

public abstract class HomeActivitySubcomponent {

    public interface Builder extends AndroidInjector<HomeActivity> {

        interface Factory extends AndroidInjector.Factory<HomeActivity> {
        }
    }
}
