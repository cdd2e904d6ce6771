/*
 * Creates a ClearNotificationsViewModel around the ClearUserNotificationsUseCase taken from its
 * provider. The view model is built directly, and a new one comes from each get().
 */
package net.brisator.toolidependency.notifications.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.usecase.ClearUserNotificationsUseCase;

public final class NotificationsRepositoryFactory implements Factory {
  private final Provider<ClearUserNotificationsUseCase> repositoryProvider;
  
  public NotificationsRepositoryFactory(Provider<ClearUserNotificationsUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public ClearNotificationsViewModel provide() {
    return provideRepository(this.repositoryProvider.get());
  }
  
  public static NotificationsRepositoryFactory create(Provider<ClearUserNotificationsUseCase> repositoryProvider) {
    return new NotificationsRepositoryFactory(repositoryProvider);
  }
  
  public static ClearNotificationsViewModel provideRepository(ClearUserNotificationsUseCase repository) {
    // The use case is passed to the constructor as the provider returned it, with no null check.
    return new ClearNotificationsViewModel(repository);
  }
}
