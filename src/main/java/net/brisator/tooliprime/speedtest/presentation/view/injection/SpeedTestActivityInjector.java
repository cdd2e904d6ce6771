package net.brisator.tooliprime.speedtest.presentation.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.preferences.di.SpeedTestViewModel;

public final class SpeedTestActivityInjector {
  /**
   * Stores the factory in viewModelFactory as given, replacing any earlier value. A null
   * argument is stored unchanged.
   */
  public static void injectSpeedTestPresenter(
      SpeedtestFragment instance,
      ViewModelFactory<SpeedTestViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
