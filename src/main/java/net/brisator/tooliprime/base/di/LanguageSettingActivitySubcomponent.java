/*
 * Declares an injector type for LanguageSettingActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.system.languagesettings.presentation.view.LanguageSettingActivity;

public abstract class LanguageSettingActivitySubcomponent {

    public interface Builder extends AndroidInjector<LanguageSettingActivity> {

        interface Factory extends AndroidInjector.Factory<LanguageSettingActivity> {
        }
    }
}
