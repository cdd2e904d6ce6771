/*
 * Dagger factory for the UserNotificationsRepository, obtained by handing a
 * NotificationRepositoryImpl to NotificationsModule. get calls createRepository, which takes the
 * implementation from its provider and passes it to the static create overload. That overload
 * calls module.provideNotificationRepository and throws NullPointerException through
 * Preconditions.checkNotNullFromProvides if the module returns null. The two create overloads
 * differ by second parameter: a Provider yields a new factory, while an instance yields the
 * repository.
 */
package net.brisator.tooliprime.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.notifications.data.repository.NotificationRepositoryImpl;
import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

public final class NotificationsRepositoryFactory implements Factory {
  private final NotificationsModule module;

  /**
   * Provides the NotificationRepositoryImpl, which module turns into a UserNotificationsRepository.
   */
  private final Provider<NotificationRepositoryImpl> repositoryImplProvider;

  public NotificationsRepositoryFactory(
      NotificationsModule module,
      Provider<NotificationRepositoryImpl> repositoryImplProvider) {
    this.module = module;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public Object get() {
    return createRepository();
  }

  public UserNotificationsRepository createRepository() {
    return create(module, repositoryImplProvider.get());
  }

  public static NotificationsRepositoryFactory create(
      NotificationsModule module,
      Provider<NotificationRepositoryImpl> repositoryImplProvider) {
    return new NotificationsRepositoryFactory(module, repositoryImplProvider);
  }

  public static UserNotificationsRepository create(
      NotificationsModule module,
      NotificationRepositoryImpl repositoryImpl) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationRepository(repositoryImpl));
  }
}
