/*
 * Creates VodPagedUseCase objects from a MainVodRepository and UserPreferences. Providers for both
 * are stored by the constructor or create and resolved only when get() runs. newInstance then
 * calls the use case constructor with the repository first and the preferences second.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository;

public final class MainVodLoaderFactory implements Factory<VodPagedUseCase> {
  private final Provider<MainVodRepository> repositoryProvider;

  /**
   * Holds the Provider of UserPreferences, which is not queried until get().
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodLoaderFactory(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodPagedUseCase get() {
    // The repository Provider is called before the preferences Provider, by Java's left-to-right
    // argument order. Each call returns a fresh use case.
    return newInstance(repositoryProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodLoaderFactory create(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodLoaderFactory(repositoryProvider, signInRepositoryProvider);
  }

  /**
   * Bypasses the Providers for callers that already own both dependencies.
   */
  public static VodPagedUseCase newInstance(MainVodRepository repositoryProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodPagedUseCase(repositoryProvider, signInRepositoryProvider);
  }
}
