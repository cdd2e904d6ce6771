/*
 * Creates UnlockTitleViewModel from an UnlockTitleUseCase and an UnlockedVideoInteractor. Both
 * arrive as Providers through the constructor or create and are resolved only inside get(). get()
 * then hands the two results to newInstance for the constructor call.
 */
package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor;
import net.brisator.toolidependency.vod.info.domain.usecase.UnlockTitleUseCase;

public final class InfoSourceFactory implements Factory<UnlockTitleViewModel> {
  private final Provider<UnlockTitleUseCase> infoProvider;

  /**
   * Supplies the interactor passed as the view model's second constructor argument.
   */
  private final Provider<UnlockedVideoInteractor> unlockedVideoProvider;

  public InfoSourceFactory(Provider<UnlockTitleUseCase> infoProvider,
      Provider<UnlockedVideoInteractor> unlockedVideoProvider) {
    this.infoProvider = infoProvider;
    this.unlockedVideoProvider = unlockedVideoProvider;
  }

  @Override
  public UnlockTitleViewModel get() {
    // The use case Provider is asked before the interactor Provider, following Java's
    // left-to-right argument evaluation. A new view model comes back each time.
    return newInstance(infoProvider.get(), unlockedVideoProvider.get());
  }

  public static InfoSourceFactory create(Provider<UnlockTitleUseCase> infoProvider,
      Provider<UnlockedVideoInteractor> unlockedVideoProvider) {
    return new InfoSourceFactory(infoProvider, unlockedVideoProvider);
  }

  /**
   * Builds the view model from ready instances, with no Provider involved.
   */
  public static UnlockTitleViewModel newInstance(UnlockTitleUseCase infoProvider,
      UnlockedVideoInteractor unlockedVideoProvider) {
    return new UnlockTitleViewModel(infoProvider, unlockedVideoProvider);
  }
}
