/*
 * Declares an injector type for LiveStreamActivity as Builder, with a nested Factory that creates
 * such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity;

public abstract class LiveStreamActivitySubcomponent {

    public interface Builder extends AndroidInjector<LiveStreamActivity> {

        interface Factory extends AndroidInjector.Factory<LiveStreamActivity> {
        }
    }
}
