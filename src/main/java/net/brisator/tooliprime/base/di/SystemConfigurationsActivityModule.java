/*
 * Groups the AndroidInjector for SystemConfigurationsActivity with an AndroidInjector.Factory
 * nested inside it. Both are typed to that activity, so they inject no other class.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity.SystemConfigurationsActivity;

public abstract class SystemConfigurationsActivityModule {
  public interface SystemConfigurationsActivitySubcomponent extends AndroidInjector<SystemConfigurationsActivity> {
    interface SystemConfigurationsActivitySubcomponentBuilder extends AndroidInjector.Factory<SystemConfigurationsActivity> {
    }
  }
}
