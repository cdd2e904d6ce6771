/*
 * Creates a ClearUserNotificationsUseCase that wraps the UserNotificationsRepository taken from
 * its provider. The use case is built directly with its constructor, and no instance is kept
 * between get() calls.
 */
package net.brisator.toolidependency.notifications.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

public final class NotificationsStoreFactory implements Factory {
  private final Provider<UserNotificationsRepository> dataSourceProvider;
  
  public NotificationsStoreFactory(Provider<UserNotificationsRepository> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public ClearUserNotificationsUseCase provide() {
    return provideStore(this.dataSourceProvider.get());
  }
  
  public static NotificationsStoreFactory create(Provider<UserNotificationsRepository> dataSourceProvider) {
    return new NotificationsStoreFactory(dataSourceProvider);
  }
  
  public static ClearUserNotificationsUseCase provideStore(UserNotificationsRepository dataSource) {
    // A null repository from the provider is passed on unchecked.
    return new ClearUserNotificationsUseCase(dataSource);
  }
}
