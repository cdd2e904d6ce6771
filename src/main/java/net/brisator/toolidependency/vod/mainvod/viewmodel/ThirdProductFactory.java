/*
 * Creates a SeriesContinueWatchViewModel from a VodEpisodesUseCase supplied by a provider. create
 * wraps the provider, provide fetches a use case and hands it to newInstance, and get returns that
 * result as Object.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodEpisodesUseCase;

public final class ThirdProductFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<VodEpisodesUseCase> provider;

  public ThirdProductFactory(javax.inject.Provider<VodEpisodesUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SeriesContinueWatchViewModel provide() {
    // The provider is asked again on every call, and a new view model is built each time.
    return newInstance(provider.get());
  }

  public static ThirdProductFactory create(
          javax.inject.Provider<VodEpisodesUseCase> provider) {
    return new ThirdProductFactory(provider);
  }

  public static SeriesContinueWatchViewModel newInstance(VodEpisodesUseCase genericContinueMediaUseCase) {
    return new SeriesContinueWatchViewModel(genericContinueMediaUseCase);
  }
}
