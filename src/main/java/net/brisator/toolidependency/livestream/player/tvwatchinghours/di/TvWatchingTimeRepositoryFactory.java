/*
 * Supplies the TVWatchingTimeRepository binding through the TVWatchingTimeModule:
 * provideRepository() takes a TVWatchingTimeRepositoryImpl from the injected Provider and hands
 * it, with the held module, to the static create overload. The Impl is requested from the Provider
 * on each call, while the module object stays the same for the factory's lifetime.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository.TVWatchingTimeRepositoryImpl;
import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository;

public final class TvWatchingTimeRepositoryFactory implements Factory {
  private final TVWatchingTimeModule tvWatchingModule;

  /**
   * Supplies the concrete implementation that the module method receives as its input.
   */
  private final Provider<TVWatchingTimeRepositoryImpl> storeProvider;

  public TvWatchingTimeRepositoryFactory(TVWatchingTimeModule tvWatchingModule,
      Provider<TVWatchingTimeRepositoryImpl> storeProvider) {
    this.tvWatchingModule = tvWatchingModule;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    return provideRepository();
  }

  public TVWatchingTimeRepository provideRepository() {
    return create(tvWatchingModule, storeProvider.get());
  }

  public static TvWatchingTimeRepositoryFactory create(TVWatchingTimeModule tvWatchingModule,
      Provider<TVWatchingTimeRepositoryImpl> storeProvider) {
    return new TvWatchingTimeRepositoryFactory(tvWatchingModule, storeProvider);
  }

  /**
   * A null return from the module method is rejected with a NullPointerException rather than being
   * handed to callers.
   */
  public static TVWatchingTimeRepository create(TVWatchingTimeModule instance,
      TVWatchingTimeRepositoryImpl store) {
    // The module's provideRepository decides which object comes back, and Preconditions.checkNotNullFromProvides is applied to it.
    // Only the declared return type is narrowed here.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(store));
  }
}
