package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.TVWatchingTimeRemoteDataSource;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Needs two providers. Each get() asks the remote data source provider first, then the preferences
 * provider, and builds a new TVWatchingTimeRepositoryImpl.
 */
public final class TvWatchingStoreFactory implements c_2 {
  private final a_2<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider;

  private final a_2<UserPreferences> signinDataProvider;

  public TvWatchingStoreFactory(
      a_2<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider,
      a_2<UserPreferences> signinDataProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideStore();
  }

  public TVWatchingTimeRepositoryImpl provideStore() {
    return create(remoteDataSourceProvider.get(), signinDataProvider.get());
  }

  public static TvWatchingStoreFactory create(
      a_2<TVWatchingTimeRemoteDataSource> remoteDataSourceProvider,
      a_2<UserPreferences> signinDataProvider) {
    return new TvWatchingStoreFactory(remoteDataSourceProvider, signinDataProvider);
  }

  /**
   * The argument order follows the TVWatchingTimeRepositoryImpl constructor: remote data source
   * first, then signin data. The two types differ, so swapped arguments fail to compile.
   */
  public static TVWatchingTimeRepositoryImpl create(TVWatchingTimeRemoteDataSource remoteDataSource,
      UserPreferences signinData) {
    return new TVWatchingTimeRepositoryImpl(remoteDataSource, signinData);
  }
}
