package net.brisator.tooliprime.notifications.di;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.notifications.data.repository.NotificationRepositoryImpl;
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

public final class NotificationsRepositoryFactory implements c_2 {
  private final NotificationsModule module;

  /**
   * Named for a local data source, but it provides NotificationRepositoryImpl, which module turns
   * into a UserNotificationsRepository.
   */
  private final a_2<NotificationRepositoryImpl> localDataSourceProvider;

  public NotificationsRepositoryFactory(
      NotificationsModule module,
      a_2<NotificationRepositoryImpl> localDataSourceProvider) {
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
      a_2<NotificationRepositoryImpl> localDataSourceProvider) {
    return new NotificationsRepositoryFactory(module, localDataSourceProvider);
  }

  public static UserNotificationsRepository create(
      NotificationsModule module,
      NotificationRepositoryImpl localDataSource) {
    return f_2.b(module.provideNotificationRepository(localDataSource));
  }
}
