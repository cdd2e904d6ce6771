package net.brisator.toolidependency.notifications.usecase;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

/**
 * Produces a GetStoredNotificationsUseCase wrapping the notifications repository.
 */
public final class NotificationsLocalSourceFactory implements c_2 {
  private final a_2<UserNotificationsRepository> dataSourceProvider;
  
  public NotificationsLocalSourceFactory(a_2<UserNotificationsRepository> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Every call creates a new use case. The repository comes from the provider at call time, not at
   * construction.
   */
  public GetStoredNotificationsUseCase provide() {
    return provideLocalSource(this.dataSourceProvider.get());
  }
  
  public static NotificationsLocalSourceFactory create(a_2<UserNotificationsRepository> dataSourceProvider) {
    return new NotificationsLocalSourceFactory(dataSourceProvider);
  }
  
  public static GetStoredNotificationsUseCase provideLocalSource(UserNotificationsRepository dataSource) {
    return new GetStoredNotificationsUseCase(dataSource);
  }
}
