/*
 * Declares an injector type for ChromeCastTutorialActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity.ChromeCastTutorialActivity;

public abstract class ChromeCastTutorialActivitySubcomponent {

    public interface Builder extends AndroidInjector<ChromeCastTutorialActivity> {

        interface Factory extends AndroidInjector.Factory<ChromeCastTutorialActivity> {
        }
    }
}
