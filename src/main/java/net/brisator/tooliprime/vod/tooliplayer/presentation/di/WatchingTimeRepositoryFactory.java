/*
 * Exposes a VodWatchingTimeRepositoryImpl as the VodWatchingTimeRepository interface by routing it
 * through VodWatchingTimeModule.bindVodWatchingTimeRepository. It has the same shape as
 * PlayerUseCaseFactory, but for the watching-time module. get resolves the implementation, then
 * the static method lets the module return the interface view of it. Code that asks for the
 * interface receives whatever the module returns.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.repository.VodWatchingTimeRepositoryImpl;
import net.brisator.toolidependency.vod.player.vodwatchingtime.repository.VodWatchingTimeRepository;

public final class WatchingTimeRepositoryFactory implements Factory<VodWatchingTimeRepository> {
  private final VodWatchingTimeModule module;

  /**
   * Building the implementation belongs to its own binding; this class only forwards the result.
   */
  private final Provider<VodWatchingTimeRepositoryImpl> repositoryImplProvider;

  public WatchingTimeRepositoryFactory(
      VodWatchingTimeModule module, Provider<VodWatchingTimeRepositoryImpl> repositoryImplProvider) {
    this.module = module;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public VodWatchingTimeRepository get() {
    // No instance is kept between calls: each get asks both the provider and the module again.
    return provideWatchingTimeRepository(module, repositoryImplProvider.get());
  }

  public static WatchingTimeRepositoryFactory create(
      VodWatchingTimeModule module, Provider<VodWatchingTimeRepositoryImpl> repositoryImplProvider) {
    return new WatchingTimeRepositoryFactory(module, repositoryImplProvider);
  }

  /**
   * Static so it can be called with an implementation already in hand, without a Provider.
   */
  public static VodWatchingTimeRepository provideWatchingTimeRepository(
      VodWatchingTimeModule instance, VodWatchingTimeRepositoryImpl repositoryImpl) {
    // A null from bindVodWatchingTimeRepository throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.bindVodWatchingTimeRepository(repositoryImpl));
  }
}
