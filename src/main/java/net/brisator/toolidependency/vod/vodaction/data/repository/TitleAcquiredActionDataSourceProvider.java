/*
 * Constructs a TitleAcquiredActionRepositoryImpl from a TitleAcquiredActionAPIService and
 * UserPreferences, each taken from its own injected provider. get() delegates to
 * provideDataSource, which asks both providers at call time and passes the results to the static
 * createDataSource. The repository is built with new, so the result is never null, and the
 * arguments are passed on exactly as the providers return them.
 */
package net.brisator.toolidependency.vod.vodaction.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.vodaction.data.remote.network.TitleAcquiredActionAPIService;

public final class TitleAcquiredActionDataSourceProvider implements Factory {
  private final Provider<TitleAcquiredActionAPIService> serviceProvider;
  private final Provider<UserPreferences> signInRepositoryProvider;
  public TitleAcquiredActionDataSourceProvider(Provider<TitleAcquiredActionAPIService> serviceProvider,
                                               Provider<UserPreferences> signInRepositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }
  @Override
  public Object get() {
    return provideDataSource();
  }

  public TitleAcquiredActionRepositoryImpl provideDataSource() {
    // Every call creates a fresh repository. The service is fetched before the preferences, and an
    // exception from either provider prevents construction.
    return createDataSource(serviceProvider.get(), signInRepositoryProvider.get());
  }

  public static TitleAcquiredActionDataSourceProvider create(Provider<TitleAcquiredActionAPIService> serviceProvider,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new TitleAcquiredActionDataSourceProvider(serviceProvider, signInRepositoryProvider);
  }

  public static TitleAcquiredActionRepositoryImpl createDataSource(TitleAcquiredActionAPIService apiService,
                                                                   UserPreferences userPreferences) {
    return new TitleAcquiredActionRepositoryImpl(apiService, userPreferences);
  }
}
