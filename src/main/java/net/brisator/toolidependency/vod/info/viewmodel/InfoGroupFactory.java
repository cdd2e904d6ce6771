/*
 * Makes TitleTrailersViewModel instances. get() draws a VodSimilarTitlesUseCase from the stored
 * Provider and passes it to newInstance, which calls the view model constructor.
 */
package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.domain.usecase.VodSimilarTitlesUseCase;

public final class InfoGroupFactory implements Factory<TitleTrailersViewModel> {
  private final Provider<VodSimilarTitlesUseCase> storeProvider;

  public InfoGroupFactory(Provider<VodSimilarTitlesUseCase> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public TitleTrailersViewModel get() {
    // A fresh view model per call. Whether the use case is shared depends on the Provider's scope.
    return newInstance(storeProvider.get());
  }

  public static InfoGroupFactory create(Provider<VodSimilarTitlesUseCase> storeProvider) {
    return new InfoGroupFactory(storeProvider);
  }

  public static TitleTrailersViewModel newInstance(VodSimilarTitlesUseCase storeProvider) {
    return new TitleTrailersViewModel(storeProvider);
  }
}
