package net.brisator.toolidependency.notifications.data.repository;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationLocalDataSource;
import net.brisator.toolidependency.notifications.data.source.remote.NotificationsRemoteSource;

/**
 * Produces a NotificationRepositoryImpl that combines a remote and a local notification source.
 */
public final class NotificationsDataRepositoryFactory implements c_2 {
  private final a_2<NotificationsRemoteSource> remoteDataSourceProvider;
  
  private final a_2<NotificationLocalDataSource> localDataSourceProvider;
  
  public NotificationsDataRepositoryFactory(a_2<NotificationsRemoteSource> remoteDataSourceProvider, a_2<NotificationLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * The remote source is resolved before the local one. Each call constructs a new repository, so
   * any state it holds is not shared between callers.
   */
  public NotificationRepositoryImpl provide() {
    return provideRepository(this.remoteDataSourceProvider.get(), this.localDataSourceProvider.get());
  }
  
  public static NotificationsDataRepositoryFactory create(a_2<NotificationsRemoteSource> remoteDataSourceProvider, a_2<NotificationLocalDataSource> localDataSourceProvider) {
    return new NotificationsDataRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider);
  }
  
  /**
   * The parameters have different types, so the remote and local sources cannot be swapped
   * silently.
   */
  public static NotificationRepositoryImpl provideRepository(NotificationsRemoteSource remoteDataSource, NotificationLocalDataSource localDataSource) {
    return new NotificationRepositoryImpl(remoteDataSource, localDataSource);
  }
}
