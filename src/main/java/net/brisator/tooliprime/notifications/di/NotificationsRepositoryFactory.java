package net.brisator.tooliprime.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.notifications.data.repository.NotificationRepositoryImpl;
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

public final class NotificationsRepositoryFactory implements Factory {
  private final NotificationsModule module;

  /**
   * Named for a local data source, but it provides NotificationRepositoryImpl, which module turns
   * into a UserNotificationsRepository.
   */
  private final Provider<NotificationRepositoryImpl> localDataSourceProvider;

  public NotificationsRepositoryFactory(
      NotificationsModule module,
      Provider<NotificationRepositoryImpl> localDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public Object get() {
    return createRepository();
  }

  /**
   * A fresh lookup happens on every call, and nothing here keeps the repository between calls.
   */
  public UserNotificationsRepository createRepository() {
    return create(module, localDataSourceProvider.get());
  }

  public static NotificationsRepositoryFactory create(
      NotificationsModule module,
      Provider<NotificationRepositoryImpl> localDataSourceProvider) {
    return new NotificationsRepositoryFactory(module, localDataSourceProvider);
  }

  public static UserNotificationsRepository create(
      NotificationsModule module,
      NotificationRepositoryImpl localDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationRepository(localDataSource));
  }
}
