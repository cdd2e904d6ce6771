/*
 * Supplies PlayerViewModel objects through Dagger's Factory. get, createInstance and newInstance
 * chain down to a plain constructor call, so each request yields a new object.
 */
package net.brisator.tooliprime.livestream.di.singleton.provider.factory;

import dagger.internal.Factory;

public final class StandardInstanceFactory implements Factory<PlayerViewModel> {
  @Override
  public PlayerViewModel get() {
    return createInstance();
  }

  public PlayerViewModel createInstance() {
    return newInstance();
  }

  public static StandardInstanceFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static PlayerViewModel newInstance() {
    return new PlayerViewModel();
  }

  /**
   * This class is loaded only when getInstance first runs, so the JVM creates the single factory
   * instance lazily and only once.
   */
  private static final class SingletonHolder {
    private static final StandardInstanceFactory INSTANCE;

    static {
      INSTANCE = new StandardInstanceFactory();
    }

    private SingletonHolder() {
    }
  }
}
