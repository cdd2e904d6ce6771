/*
 * Builds TVWatchingTimeRepositoryImpl from two injected Providers, one for the remote data source
 * and one for UserPreferences. provideStore() resolves both on every call and passes them to the
 * static create overload, so each get() returns a new repository, while the other create overload
 * builds this factory from the two Providers.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.TVWatchingTimeRemoteDataSource;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class TvWatchingStoreFactory implements Factory {
  private final Provider<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserPreferences> signinDataProvider;

  public TvWatchingStoreFactory(
      Provider<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider,
      Provider<UserPreferences> signinDataProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideStore();
  }

  public TVWatchingTimeRepositoryImpl provideStore() {
    // Java evaluates the arguments left to right, so the remote data source is fetched before the
    // preferences, matching the constructor's parameter order.
    return create(remoteDataSourceProvider.get(), signinDataProvider.get());
  }

  public static TvWatchingStoreFactory create(
      Provider<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider,
      Provider<UserPreferences> signinDataProvider) {
    return new TvWatchingStoreFactory(remoteDataSourceProvider, signinDataProvider);
  }

  public static TVWatchingTimeRepositoryImpl create(TVWatchingTimeRemoteDataSource remoteDataSource,
      UserPreferences signinData) {
    return new TVWatchingTimeRepositoryImpl(remoteDataSource, signinData);
  }
}
