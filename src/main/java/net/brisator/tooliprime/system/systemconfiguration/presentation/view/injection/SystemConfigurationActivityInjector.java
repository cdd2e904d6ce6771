/*
 * Static member-injection helpers for SystemInfoFragment: one stores a ViewModelFactory for
 * SystemInfoViewModel, the other a SpeedTestViewModel instance itself rather than a factory. Each
 * assigns the passed value directly, with no null check.
 */
package net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.preferences.di.SpeedTestViewModel;
import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel;

public final class SystemConfigurationActivityInjector {
  public static void injectViewModelFactory(
      SystemInfoFragment instance, ViewModelFactory<SystemInfoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSpeedtestViewModel(
      SystemInfoFragment instance, SpeedTestViewModel speedtestViewModel) {
    instance.speedtestViewModel = speedtestViewModel;
  }
}
