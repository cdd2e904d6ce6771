/*
 * Supplies TimeViewModel through Dagger's Factory. get chains through createInstance to
 * newInstance and builds a new view model on each call, while getInstance returns one lazily
 * created factory.
 */
package net.brisator.tooliprime.livestream.epg.presentation.viewmodel;

import dagger.internal.Factory;

public final class EpgViewModelFactory implements Factory<TimeViewModel> {
  @Override
  public TimeViewModel get() {
    return createInstance();
  }

  public TimeViewModel createInstance() {
    return newInstance();
  }

  public static EpgViewModelFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static TimeViewModel newInstance() {
    return new TimeViewModel();
  }

  private static final class SingletonHolder {
    private static final EpgViewModelFactory INSTANCE;

    static {
      INSTANCE = new EpgViewModelFactory();
    }

    private SingletonHolder() {
    }
  }
}
