/*
 * Builds a WatchListUseCase from a WatchListRepository and UserPreferences, each pulled from its
 * own injected provider. get() routes through provideInteractor, which resolves both providers at
 * call time and passes them to the static createInteractor.
 */
package net.brisator.toolidependency.vod.watchlist.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.watchlist.repository.WatchListRepository;

public final class WatchlistInteractorFactory implements Factory {
  private final Provider<WatchListRepository> repositoryProvider;
  private final Provider<UserPreferences> signInRepositoryProvider;
  public WatchlistInteractorFactory(Provider<WatchListRepository> repositoryProvider, Provider<UserPreferences> signInRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }
  @Override
  public Object get() {
    return provideInteractor();
  }

  public WatchListUseCase provideInteractor() {
    return createInteractor(repositoryProvider.get(), signInRepositoryProvider.get());
  }

  public static WatchlistInteractorFactory create(Provider<WatchListRepository> repositoryProvider, Provider<UserPreferences> signInRepositoryProvider) {
    return new WatchlistInteractorFactory(repositoryProvider, signInRepositoryProvider);
  }

  public static WatchListUseCase createInteractor(WatchListRepository repository, UserPreferences signInUseCase) {
    // Because this uses new, every call returns a distinct use case. The signInUseCase parameter
    // carries UserPreferences and is passed on unchanged as the second constructor argument.
    return new WatchListUseCase(repository, signInUseCase);
  }
}
