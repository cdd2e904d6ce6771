/*
 * Supplies DetailViewModel objects through Dagger's Factory interface: get delegates to
 * providePresenter, which calls createPresenter, so each call yields a fresh DetailViewModel
 * rather than a cached one.
 */
package net.brisator.tooliprime.vod.rent.presentation.detail;

import dagger.internal.Factory;

/**
 * Factory is implemented without a type argument, so get is declared to return Object and callers
 * must cast the result.
 */
public final class RentPresenterProvider implements Factory {
  @Override
  public Object get() {
    return providePresenter();
  }

  public DetailViewModel providePresenter() {
    return createPresenter();
  }

  /**
   * The JVM initializes InstanceHolder only on the first getInstance call, and only once, so
   * concurrent callers still share one provider, which holds no state.
   */
  public static RentPresenterProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final RentPresenterProvider INSTANCE = new RentPresenterProvider();
  }

  public static DetailViewModel createPresenter() {
    return new DetailViewModel();
  }
}
