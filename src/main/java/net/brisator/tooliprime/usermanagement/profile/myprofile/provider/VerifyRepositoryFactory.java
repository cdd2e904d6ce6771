/*
 * Builds a VerifyRepository from a VerifyRemoteDataSource and the UserPreferences via
 * MyProfileModule.provideVerifyRepository. Unlike the email and add-mobile repositories, this one
 * also takes the preferences directly. It ends the verify chain: VerifyServiceAPIFactory feeds
 * VerifyRemoteDataSourceFactory, whose output type arrives through remoteDataSourceProvider. Each
 * get call resolves both providers and builds anew.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.datasource.VerifyRemoteDataSource;
import net.brisator.toolidependency.usermanagement.profile.verify.domain.repository.VerifyRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class VerifyRepositoryFactory implements Factory<VerifyRepository> {
  private final MyProfileModule module;

  private final Provider<VerifyRemoteDataSource> remoteDataSourceProvider;

  /**
   * The same UserPreferences type also feeds VerifyServiceAPIFactory, so preferences enter the
   * verify chain both through the API and directly here.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public VerifyRepositoryFactory(MyProfileModule module,
      Provider<VerifyRemoteDataSource> remoteDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public VerifyRepository get() {
    // The data source provider runs before the preferences provider, in Java's left-to-right
    // argument order.
    return provideVerifyRepository(module, remoteDataSourceProvider.get(), userPreferencesProvider.get());
  }

  public static VerifyRepositoryFactory create(MyProfileModule module,
      Provider<VerifyRemoteDataSource> remoteDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new VerifyRepositoryFactory(module, remoteDataSourceProvider, userPreferencesProvider);
  }

  /**
   * Arguments reach the module as data source, then preferences. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static VerifyRepository provideVerifyRepository(MyProfileModule module,
      VerifyRemoteDataSource remoteDataSource, UserPreferences userPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVerifyRepository(remoteDataSource, userPreferences));
  }
}
