/*
 * Assembles a TitleAcquiredActionViewModel from three collaborators: a TitleAcquiredActionUseCase,
 * an AccountService and an UnlockedVideoInteractor, each drawn from its own injected provider.
 * get() forwards to provideInteractor, which resolves all three at call time and passes them to
 * the static createViewModel in that fixed order. The view model is built with new, so every call
 * yields a separate instance. Whether the three dependencies are shared depends on how their
 * providers are bound.
 */
package net.brisator.toolidependency.vod.vodaction.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.account.inject.presenter.AccountService;
import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor;
import net.brisator.toolidependency.vod.vodaction.factory.TitleAcquiredActionUseCase;

public final class VodActionUseCaseFactory implements Factory {
  /**
   * This yields the same TitleAcquiredActionUseCase type that VodActionSourceProvider builds.
   */
  private final Provider<TitleAcquiredActionUseCase> vodActionSourceProvider;
  private final Provider<AccountService> accountRepositoryProvider;
  private final Provider<UnlockedVideoInteractor> unlockedVideoRepositoryProvider;

  public VodActionUseCaseFactory(Provider<TitleAcquiredActionUseCase> vodActionSourceProvider,
                                 Provider<AccountService> accountRepositoryProvider,
                                 Provider<UnlockedVideoInteractor> unlockedVideoRepositoryProvider) {
    this.vodActionSourceProvider = vodActionSourceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.unlockedVideoRepositoryProvider = unlockedVideoRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInteractor();
  }

  public TitleAcquiredActionViewModel provideInteractor() {
    // The use case provider is queried first, then the account provider, then the unlocked video
    // provider. An exception from any of them aborts before the view model is created.
    return createViewModel(vodActionSourceProvider.get(), accountRepositoryProvider.get(), unlockedVideoRepositoryProvider.get());
  }

  public static VodActionUseCaseFactory create(Provider<TitleAcquiredActionUseCase> vodActionSourceProvider,
                                               Provider<AccountService> accountRepositoryProvider,
                                               Provider<UnlockedVideoInteractor> unlockedVideoRepositoryProvider) {
    return new VodActionUseCaseFactory(vodActionSourceProvider, accountRepositoryProvider, unlockedVideoRepositoryProvider);
  }

  public static TitleAcquiredActionViewModel createViewModel(TitleAcquiredActionUseCase action,
                                                             AccountService accountService,
                                                             UnlockedVideoInteractor videoInteractor) {
    return new TitleAcquiredActionViewModel(action, accountService, videoInteractor);
  }
}
