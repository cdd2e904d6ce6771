/*
 * Each get() resolves a VodTitleByTypeUseCase from the stored Provider and returns a new view
 * model built by newInstance. The static create does the same job as the constructor.
 */
package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleByTypeUseCase;

/**
 * Builds a TitleUnlockedVideoViewModel from the title-by-type use case.
 */
public final class InfoCacheFactory implements Factory<TitleUnlockedVideoViewModel> {
  /**
   * Kept unresolved until get() runs, so the use case is looked up afresh on each call.
   */
  private final Provider<VodTitleByTypeUseCase> mapperProvider;

  public InfoCacheFactory(Provider<VodTitleByTypeUseCase> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public TitleUnlockedVideoViewModel get() {
    return newInstance(mapperProvider.get());
  }

  public static InfoCacheFactory create(Provider<VodTitleByTypeUseCase> mapperProvider) {
    return new InfoCacheFactory(mapperProvider);
  }

  /**
   * Accepts the use case itself, despite the parameter name.
   */
  public static TitleUnlockedVideoViewModel newInstance(VodTitleByTypeUseCase mapperProvider) {
    return new TitleUnlockedVideoViewModel(mapperProvider);
  }
}
