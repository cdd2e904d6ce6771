/*
 * Builds VodDiscoveryUseCase<T> for a chosen Title subtype T from a VodRemoteDataSource and
 * UserPreferences. Providers for both are stored by the constructor or by the generic static
 * create, where T is inferred at the call site. get() resolves the data source and then the
 * preferences, and newInstance passes them on to the use case constructor.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;
import net.brisator.toolidependency.vod.model.Title;

public final class MainVodSourceFactory<T extends Title> implements Factory<VodDiscoveryUseCase<T>> {
  private final Provider<VodRemoteDataSource> sourceProvider;

  /**
   * Queried only inside get(), so a null Provider stored here fails only there, with a
   * NullPointerException.
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodSourceFactory(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodDiscoveryUseCase<T> get() {
    // Each call yields a new use case typed to this factory's T.
    return newInstance(sourceProvider.get(), signInRepositoryProvider.get());
  }

  public static <T extends Title> MainVodSourceFactory<T> create(
      Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodSourceFactory<T>(sourceProvider, signInRepositoryProvider);
  }

  /**
   * Generic in T on its own, independent of any factory instance, so callers pick the Title
   * subtype here.
   */
  public static <T extends Title> VodDiscoveryUseCase<T> newInstance(
      VodRemoteDataSource sourceProvider, UserPreferences signInRepositoryProvider) {
    return new VodDiscoveryUseCase<T>(sourceProvider, signInRepositoryProvider);
  }
}
