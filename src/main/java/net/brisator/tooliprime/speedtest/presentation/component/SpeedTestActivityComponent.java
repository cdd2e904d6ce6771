/*
 * Declares a dagger.android injector type for SpeedtestFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.speedtest.presentation.component;

import dagger.android.AndroidInjector;

public abstract class SpeedTestActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment> { }
  }
}
