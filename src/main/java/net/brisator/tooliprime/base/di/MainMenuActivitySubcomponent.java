/*
 * Declares an injector type for MainMenuActivity as Builder, plus a nested Factory creating such
 * injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;

public abstract class MainMenuActivitySubcomponent {

    public interface Builder extends AndroidInjector<MainMenuActivity> {

        interface Factory extends AndroidInjector.Factory<MainMenuActivity> {
        }
    }
}
