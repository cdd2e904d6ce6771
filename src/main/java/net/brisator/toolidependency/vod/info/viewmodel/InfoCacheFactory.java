package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleByTypeUseCase;

/**
 * Builds a TitleTrailersViewModel2 from the title-by-type use case.
 */
public final class InfoCacheFactory implements Factory<TitleTrailersViewModel2> {
  private final Provider<VodTitleByTypeUseCase> mapperProvider;

  public InfoCacheFactory(Provider<VodTitleByTypeUseCase> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public TitleTrailersViewModel2 get() {
    // Each call asks the provider again and returns a new view model. A null provider fails here
    // with NullPointerException.
    return newInstance(mapperProvider.get());
  }

  public static InfoCacheFactory create(Provider<VodTitleByTypeUseCase> mapperProvider) {
    return new InfoCacheFactory(mapperProvider);
  }

  public static TitleTrailersViewModel2 newInstance(VodTitleByTypeUseCase mapperProvider) {
    return new TitleTrailersViewModel2(mapperProvider);
  }
}
