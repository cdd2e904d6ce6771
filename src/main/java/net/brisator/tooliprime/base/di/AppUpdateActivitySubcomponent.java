/*
 * Declares an injector type for AppUpdateActivity as Builder, with a nested Factory that creates
 * such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity;

public abstract class AppUpdateActivitySubcomponent {

    public interface Builder extends AndroidInjector<AppUpdateActivity> {

        interface Factory extends AndroidInjector.Factory<AppUpdateActivity> {
        }
    }
}
