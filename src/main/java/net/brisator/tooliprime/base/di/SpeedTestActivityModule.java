/*
 * Declares an AndroidInjector for SpeedTestActivity plus the nested AndroidInjector.Factory that
 * creates it, both inside an otherwise empty abstract class.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity;

public abstract class SpeedTestActivityModule {
  public interface SpeedTestActivitySubcomponent extends AndroidInjector<SpeedTestActivity> {
    interface SpeedTestActivitySubcomponentBuilder extends AndroidInjector.Factory<SpeedTestActivity> {
    }
  }
}
