package net.brisator.toolidependency.notifications.usecase;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

/**
 * Produces a ClearUserNotificationsUseCase wrapping the notifications repository.
 */
public final class NotificationsStoreFactory implements c_2 {
  private final a_2<UserNotificationsRepository> dataSourceProvider;
  
  public NotificationsStoreFactory(a_2<UserNotificationsRepository> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Every call creates a new use case. The repository is fetched from its provider at that moment.
   */
  public ClearUserNotificationsUseCase provide() {
    return provideStore(this.dataSourceProvider.get());
  }
  
  public static NotificationsStoreFactory create(a_2<UserNotificationsRepository> dataSourceProvider) {
    return new NotificationsStoreFactory(dataSourceProvider);
  }
  
  public static ClearUserNotificationsUseCase provideStore(UserNotificationsRepository dataSource) {
    return new ClearUserNotificationsUseCase(dataSource);
  }
}
