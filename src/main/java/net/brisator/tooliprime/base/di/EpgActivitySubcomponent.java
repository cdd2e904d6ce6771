/*
 * Declares an injector type for EpgActivity as Builder, plus a nested Factory that creates such
 * injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgActivity;

public abstract class EpgActivitySubcomponent {

    public interface Builder extends AndroidInjector<EpgActivity> {

        interface Factory extends AndroidInjector.Factory<EpgActivity> {
        }
    }
}
