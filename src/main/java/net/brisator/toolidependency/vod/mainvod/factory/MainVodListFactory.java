/*
 * Produces VodCategoryUseCase instances from a VodRemoteDataSource and UserPreferences. The
 * constructor or create keeps a Provider for each. get() asks the data source Provider first and
 * the preferences Provider second, then newInstance hands both to the use case constructor.
 */
package net.brisator.toolidependency.vod.mainvod.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;

public final class MainVodListFactory implements Factory<VodCategoryUseCase> {
  private final Provider<VodRemoteDataSource> sourceProvider;

  /**
   * Gives the UserPreferences that become the use case's second constructor argument.
   */
  private final Provider<UserPreferences> signInRepositoryProvider;

  public MainVodListFactory(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public VodCategoryUseCase get() {
    // A new use case is created on each call. The dependencies are looked up at this point.
    return newInstance(sourceProvider.get(), signInRepositoryProvider.get());
  }

  public static MainVodListFactory create(Provider<VodRemoteDataSource> sourceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new MainVodListFactory(sourceProvider, signInRepositoryProvider);
  }

  /**
   * Lets callers with ready instances build the use case without Providers.
   */
  public static VodCategoryUseCase newInstance(VodRemoteDataSource sourceProvider,
      UserPreferences signInRepositoryProvider) {
    return new VodCategoryUseCase(sourceProvider, signInRepositoryProvider);
  }
}
