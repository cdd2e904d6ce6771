/*
 * Makes VodEpisodesUseCase instances from a MainVodRepository and UserPreferences. The constructor
 * or create stores one Provider for each. get() resolves the repository first and the preferences
 * second, then newInstance calls the use case constructor with them in that order.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository;

public final class MainVodStoreFactory implements Factory<VodEpisodesUseCase> {
  private final Provider<MainVodRepository> repositoryProvider;

  /**
   * Provides the UserPreferences that form the use case's second constructor argument.
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodStoreFactory(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodEpisodesUseCase get() {
    // A fresh use case per call. The dependencies are fetched at call time, not when the factory
    // is built.
    return newInstance(repositoryProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodStoreFactory create(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodStoreFactory(repositoryProvider, signInRepositoryProvider);
  }

  /**
   * Lets callers that already hold the repository and preferences skip the Providers.
   */
  public static VodEpisodesUseCase newInstance(MainVodRepository repositoryProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodEpisodesUseCase(repositoryProvider, signInRepositoryProvider);
  }
}
