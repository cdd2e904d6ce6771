/*
 * Supplies PlayerStateViewModel objects through Dagger's Factory interface. Each get call
 * constructs a new view model, while the factory itself is one shared instance.
 */
package net.brisator.tooliprime.livestream.di.singleton.provider.factory;

import dagger.internal.Factory;

public final class DefaultInstanceFactory implements Factory<PlayerStateViewModel> {
  @Override
  public PlayerStateViewModel get() {
    return createInstance();
  }

  public PlayerStateViewModel createInstance() {
    return newInstance();
  }

  public static DefaultInstanceFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static PlayerStateViewModel newInstance() {
    return new PlayerStateViewModel();
  }

  /**
   * The JVM initializes this holder once, on the first getInstance call, so the shared factory is
   * created lazily and without explicit locking.
   */
  private static final class SingletonHolder {
    private static final DefaultInstanceFactory INSTANCE;

    static {
      INSTANCE = new DefaultInstanceFactory();
    }

    private SingletonHolder() {
    }
  }
}
