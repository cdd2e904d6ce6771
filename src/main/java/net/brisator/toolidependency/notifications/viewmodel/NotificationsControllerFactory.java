/*
 * Builds the NotificationsViewModel from three use cases: recent notifications, stored
 * notifications and loading more notifications. provide() asks each provider in turn and passes
 * the results to the constructor. This factory brings together the outputs of the sync, local
 * source and handler factories. Each get() creates a new view model.
 */
package net.brisator.toolidependency.notifications.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.usecase.GetStoredNotificationsUseCase;
import net.brisator.toolidependency.notifications.usecase.GetUserRecentNotificationsUseCase;
import net.brisator.toolidependency.notifications.usecase.LoadMoreNotificationsUseCase;

public final class NotificationsControllerFactory implements Factory {
  private final Provider<GetUserRecentNotificationsUseCase> syncerProvider;
  
  private final Provider<GetStoredNotificationsUseCase> localSourceProvider;
  
  private final Provider<LoadMoreNotificationsUseCase> handlerProvider;
  
  /**
   * All three providers are stored and not called here. Use cases are created only when provide()
   * runs.
   */
  public NotificationsControllerFactory(Provider<GetUserRecentNotificationsUseCase> syncerProvider, Provider<GetStoredNotificationsUseCase> localSourceProvider, Provider<LoadMoreNotificationsUseCase> handlerProvider) {
    this.syncerProvider = syncerProvider;
    this.localSourceProvider = localSourceProvider;
    this.handlerProvider = handlerProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NotificationsViewModel provide() {
    // The order of the calls is syncer, then local source, then handler. This order matches the
    // constructor's parameters, and a failing provider stops the providers after it from being
    // called.
    return provideController(this.syncerProvider.get(), this.localSourceProvider.get(), this.handlerProvider.get());
  }
  
  public static NotificationsControllerFactory create(Provider<GetUserRecentNotificationsUseCase> syncerProvider, Provider<GetStoredNotificationsUseCase> localSourceProvider, Provider<LoadMoreNotificationsUseCase> handlerProvider) {
    return new NotificationsControllerFactory(syncerProvider, localSourceProvider, handlerProvider);
  }
  
  public static NotificationsViewModel provideController(GetUserRecentNotificationsUseCase syncer, GetStoredNotificationsUseCase localSource, LoadMoreNotificationsUseCase handler) {
    // A constructor call with no null check.
    return new NotificationsViewModel(syncer, localSource, handler);
  }
}
