/*
 * Builds a NotificationRepositoryImpl from two dependencies: a NotificationsRemoteSource and a
 * NotificationLocalDataSource. provide() fetches both from their providers and calls the
 * constructor directly, with no module in between. The static provideRepository does the same for
 * callers that already hold both sources. Each get() creates a new repository object.
 */
package net.brisator.toolidependency.notifications.data.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationLocalDataSource;
import net.brisator.toolidependency.notifications.data.source.remote.NotificationsRemoteSource;

public final class NotificationsDataRepositoryFactory implements Factory {
  private final Provider<NotificationsRemoteSource> remoteDataSourceProvider;
  
  private final Provider<NotificationLocalDataSource> localDataSourceProvider;
  
  public NotificationsDataRepositoryFactory(Provider<NotificationsRemoteSource> remoteDataSourceProvider, Provider<NotificationLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NotificationRepositoryImpl provide() {
    // The remote source is fetched before the local one because arguments are evaluated from left
    // to right. An exception from the remote provider means the local source is never requested.
    return provideRepository(this.remoteDataSourceProvider.get(), this.localDataSourceProvider.get());
  }
  
  public static NotificationsDataRepositoryFactory create(Provider<NotificationsRemoteSource> remoteDataSourceProvider, Provider<NotificationLocalDataSource> localDataSourceProvider) {
    return new NotificationsDataRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider);
  }
  
  public static NotificationRepositoryImpl provideRepository(NotificationsRemoteSource remoteDataSource, NotificationLocalDataSource localDataSource) {
    // The argument order must match the constructor's order, remote then local.
    return new NotificationRepositoryImpl(remoteDataSource, localDataSource);
  }
}
