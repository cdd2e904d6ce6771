/*
 * Supplies VodFetchUseCase objects built from a VodRemoteDataSource and UserPreferences. The two
 * Providers are stored by the constructor or create. get() resolves them, data source first, and
 * passes both to newInstance, which calls the use case constructor with them in that order.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;

public final class MainVodControllerFactory implements Factory<VodFetchUseCase> {
  private final Provider<VodRemoteDataSource> sourceProvider;

  /**
   * Despite its name, this yields UserPreferences, the use case's second constructor argument.
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodControllerFactory(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodFetchUseCase get() {
    // A new use case per call. The data source and preferences are fetched now, not at factory
    // construction.
    return newInstance(sourceProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodControllerFactory create(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodControllerFactory(sourceProvider, signInRepositoryProvider);
  }

  /**
   * Entry point for callers that already hold both dependencies.
   */
  public static VodFetchUseCase newInstance(VodRemoteDataSource sourceProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodFetchUseCase(sourceProvider, signInRepositoryProvider);
  }
}
