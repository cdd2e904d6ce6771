/*
 * Builds VodListUseCase from a MainVodRepository and UserPreferences. Both are held as Providers
 * set by the constructor or create. Each get() resolves the repository and then the preferences,
 * and newInstance passes them in that order to the use case constructor.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository;

public final class MainVodDataFactory implements Factory<VodListUseCase> {
  private final Provider<MainVodRepository> repositoryProvider;

  /**
   * Read only inside get(). A null Provider stored here fails with a NullPointerException at the
   * first get().
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodDataFactory(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodListUseCase get() {
    // Every call produces a separate use case. Sharing of the repository depends on its Provider.
    return newInstance(repositoryProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodDataFactory create(Provider<MainVodRepository> repositoryProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodDataFactory(repositoryProvider, signInRepositoryProvider);
  }

  /**
   * Skips the Providers when the repository and preferences are already at hand.
   */
  public static VodListUseCase newInstance(MainVodRepository repositoryProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodListUseCase(repositoryProvider, signInRepositoryProvider);
  }
}
