/*
 * Supplies a GetVodWatchingTimeUseCase that depends only on the VodWatchingTimeRepository type,
 * not on a concrete class, so the use case receives whatever object the repository provider
 * returns for that type. get forwards to provide, which fetches the repository from its Provider
 * and passes it to newInstance, creating a new use case on every call.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.player.vodwatchingtime.repository.VodWatchingTimeRepository;

public final class VodWatchingTimeRepositoryFactory implements Factory<GetVodWatchingTimeUseCase> {
  private final Provider<VodWatchingTimeRepository> vodWatchingTimeRepositoryProvider;

  public VodWatchingTimeRepositoryFactory(
      Provider<VodWatchingTimeRepository> vodWatchingTimeRepositoryProvider) {
    this.vodWatchingTimeRepositoryProvider = vodWatchingTimeRepositoryProvider;
  }

  @Override
  public GetVodWatchingTimeUseCase get() {
    return provide();
   }

  public GetVodWatchingTimeUseCase provide() {
    return newInstance(vodWatchingTimeRepositoryProvider.get());
  }

  public static VodWatchingTimeRepositoryFactory create(
      Provider<VodWatchingTimeRepository> vodWatchingTimeRepositoryProvider) {
    return new VodWatchingTimeRepositoryFactory(vodWatchingTimeRepositoryProvider);
  }

  public static GetVodWatchingTimeUseCase newInstance(
      VodWatchingTimeRepository vodWatchingTimeRepository) {
    return new GetVodWatchingTimeUseCase(vodWatchingTimeRepository);
  }
}
