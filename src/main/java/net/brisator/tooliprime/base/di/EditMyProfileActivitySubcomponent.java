/*
 * Declares an injector type for EditMyProfileActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity;

public abstract class EditMyProfileActivitySubcomponent {

    public interface Builder extends AndroidInjector<EditMyProfileActivity> {

        interface Factory extends AndroidInjector.Factory<EditMyProfileActivity> {
        }
    }
}
