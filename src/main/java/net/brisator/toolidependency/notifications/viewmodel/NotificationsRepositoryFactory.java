package net.brisator.toolidependency.notifications.viewmodel;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.notifications.usecase.ClearUserNotificationsUseCase;

/**
 * Produces a ClearNotificationsViewModel from a ClearUserNotificationsUseCase.
 */
public final class NotificationsRepositoryFactory implements c_2 {
  private final a_2<ClearUserNotificationsUseCase> repositoryProvider;
  
  public NotificationsRepositoryFactory(a_2<ClearUserNotificationsUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Each call returns a new view model. Whether the use case is shared between them depends on its
   * provider.
   */
  public ClearNotificationsViewModel provide() {
    return provideRepository(this.repositoryProvider.get());
  }
  
  public static NotificationsRepositoryFactory create(a_2<ClearUserNotificationsUseCase> repositoryProvider) {
    return new NotificationsRepositoryFactory(repositoryProvider);
  }
  
  public static ClearNotificationsViewModel provideRepository(ClearUserNotificationsUseCase repository) {
    return new ClearNotificationsViewModel(repository);
  }
}
