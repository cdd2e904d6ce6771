/*
 * Groups an AndroidInjector type for ApplicationSettingActivity with its nested
 * AndroidInjector.Factory. The interface named as a builder adds no methods beyond those of that
 * factory.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.system.applicationsettings.presentation.ApplicationSettingActivity;

public abstract class ApplicationSettingActivityModule {
  public interface ApplicationSettingActivitySubcomponent extends AndroidInjector<ApplicationSettingActivity> {
    interface ApplicationSettingActivitySubcomponentBuilder extends AndroidInjector.Factory<ApplicationSettingActivity> {
    }
  }
}
