/*
 * Supplies VodRangeUseCase from a VodRemoteDataSource and UserPreferences. The constructor or
 * create keeps both as Providers. get() resolves them in source-then-preferences order and passes
 * the results through newInstance to the use case constructor.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;

public final class MainVodMapperFactory implements Factory<VodRangeUseCase> {
  private final Provider<VodRemoteDataSource> sourceProvider;

  /**
   * Despite the name, this provides UserPreferences, the use case's second constructor argument.
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodMapperFactory(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodRangeUseCase get() {
    // Returns a new use case every time. Whether the data source is shared depends on its
    // Provider.
    return newInstance(sourceProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodMapperFactory create(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodMapperFactory(sourceProvider, signInRepositoryProvider);
  }

  /**
   * Builds the use case straight from instances the caller already holds.
   */
  public static VodRangeUseCase newInstance(VodRemoteDataSource sourceProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodRangeUseCase(sourceProvider, signInRepositoryProvider);
  }
}
