package net.brisator.toolidependency.livestream.player.tvwatchinghours.di2;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository.TVWatchingTimeRepositoryImpl;
import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository;

/**
 * Exposes the module's result as the TVWatchingTimeRepository type. The concrete
 * TVWatchingTimeRepositoryImpl comes from storeProvider on every call.
 */
public final class TvWatchingTimeRepositoryFactory implements c_2 {
  private final TVWatchingTimeModule tvWatchingModule;

  private final a_2<TVWatchingTimeRepositoryImpl> storeProvider;

  public TvWatchingTimeRepositoryFactory(TVWatchingTimeModule tvWatchingModule,
      a_2<TVWatchingTimeRepositoryImpl> storeProvider) {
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
      a_2<TVWatchingTimeRepositoryImpl> storeProvider) {
    return new TvWatchingTimeRepositoryFactory(tvWatchingModule, storeProvider);
  }

  public static TVWatchingTimeRepository create(TVWatchingTimeModule instance,
      TVWatchingTimeRepositoryImpl store) {
    // The module's provideRepository decides which object comes back, and f_2.b is applied to it.
    // Only the declared return type is narrowed here.
    return f_2.b(instance.provideRepository(store));
  }
}
