/*
 * Supplies a fresh SelectionViewModel on every get call, while the provider itself is one shared
 * object; get, providePresenter and newPresenter form one chain ending in a constructor call.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.provider;

import dagger.internal.Factory;

/**
 * Provides new {@link SelectionViewModel} instances.
 */
public final class WatchListProvider implements Factory {

  /**
   * @return Lazy singleton instance of {@link WatchListProvider}
   */
  public static WatchListProvider getInstance() {
    return WatchListProviderHolder.INSTANCE;
  }

  public static SelectionViewModel newPresenter() {
    return new SelectionViewModel();
  }

  @Override
  public Object get() {
    return providePresenter();
  }

  public SelectionViewModel providePresenter() {
    return newPresenter();
  }

  /**
   * Class initialization runs once, so every getInstance call returns this one object.
   */
  private static final class WatchListProviderHolder {
    private static final WatchListProvider INSTANCE = new WatchListProvider();
  }
}
