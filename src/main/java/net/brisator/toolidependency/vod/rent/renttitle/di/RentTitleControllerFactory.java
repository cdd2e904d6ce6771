/*
 * Obtains a RentTitleViewModel from RentTitleModule.provideRentTitleViewModel, combining a
 * RentTitleUseCase with an UnlockedVideoInteractor, each taken from its own Provider. get forwards
 * to provide, which fetches both dependencies and passes them, with the module, to newInstance.
 * newInstance rejects a null view model. The module instance is stored directly and shared by
 * every call.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.renttitle.usecase.RentTitleUseCase;
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor;
import net.brisator.toolidependency.vod.rent.renttitle.presentation.viewmodel.RentTitleViewModel;

public final class RentTitleControllerFactory implements Factory<RentTitleViewModel> {
  private final RentTitleModule module;

  private final Provider<RentTitleUseCase> rentTitleUseCaseProvider;

  private final Provider<UnlockedVideoInteractor> unlockedVideoInteractorProvider;

  public RentTitleControllerFactory(RentTitleModule module,
      Provider<RentTitleUseCase> rentTitleUseCaseProvider,
      Provider<UnlockedVideoInteractor> unlockedVideoInteractorProvider) {
    this.module = module;
    this.rentTitleUseCaseProvider = rentTitleUseCaseProvider;
    this.unlockedVideoInteractorProvider = unlockedVideoInteractorProvider;
  }

  @Override
  public RentTitleViewModel get() {
    return provide();
   }

  public RentTitleViewModel provide() {
    // The use case is fetched first and the interactor second, because arguments are evaluated
    // left to right. An exception from the first provider means the second is never asked.
    return newInstance(module, rentTitleUseCaseProvider.get(), unlockedVideoInteractorProvider.get());
  }

  public static RentTitleControllerFactory create(RentTitleModule module,
      Provider<RentTitleUseCase> rentTitleUseCaseProvider,
      Provider<UnlockedVideoInteractor> unlockedVideoInteractorProvider) {
    return new RentTitleControllerFactory(module, rentTitleUseCaseProvider, unlockedVideoInteractorProvider);
  }

  public static RentTitleViewModel newInstance(RentTitleModule instance, RentTitleUseCase rentTitleUseCase,
      UnlockedVideoInteractor unlockedVideoInteractor) {
    return Preconditions.checkNotNull(instance.provideRentTitleViewModel(rentTitleUseCase, unlockedVideoInteractor));
  }
}
