/*
 * Creates a GetStoredNotificationsUseCase around the UserNotificationsRepository taken from its
 * provider. It is one of four use-case factories that draw on the same repository provider.
 */
package net.brisator.toolidependency.notifications.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;

public final class NotificationsLocalSourceFactory implements Factory {
  private final Provider<UserNotificationsRepository> dataSourceProvider;
  
  public NotificationsLocalSourceFactory(Provider<UserNotificationsRepository> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public GetStoredNotificationsUseCase provide() {
    return provideLocalSource(this.dataSourceProvider.get());
  }
  
  public static NotificationsLocalSourceFactory create(Provider<UserNotificationsRepository> dataSourceProvider) {
    return new NotificationsLocalSourceFactory(dataSourceProvider);
  }
  
  public static GetStoredNotificationsUseCase provideLocalSource(UserNotificationsRepository dataSource) {
    // Every call constructs a new use case, and no null check is made here.
    return new GetStoredNotificationsUseCase(dataSource);
  }
}
