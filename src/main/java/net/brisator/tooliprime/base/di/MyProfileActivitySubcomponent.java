/*
 * Declares an injector type for MyProfileActivity as Builder, with a nested Factory that creates
 * such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity;

public abstract class MyProfileActivitySubcomponent {

    public interface Builder extends AndroidInjector<MyProfileActivity> {

        interface Factory extends AndroidInjector.Factory<MyProfileActivity> {
        }
    }
}
