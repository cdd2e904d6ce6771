/*
 * Exposes a RegisterPNRepositoryImpl as a RegisterPNRepository by passing it through
 * PushNotificationsRepositoryProvider.provideRepository. get() takes the implementation from the
 * held provider and delegates to the static method. Callers holding both objects can also call
 * that static method directly. The class offers no static create, so instances are made through
 * its constructor.
 */
package net.brisator.toolidependency.pushnotifications.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository;
import net.brisator.toolidependency.pushnotifications.data.repository.RegisterPNRepositoryImpl;

public final class PushNotificationRepositoryFactory implements Factory {
  private PushNotificationsRepositoryProvider apiCreator;

  private Provider<RegisterPNRepositoryImpl> dataSourceProvider;

  public PushNotificationRepositoryFactory(
      PushNotificationsRepositoryProvider apiCreator, Provider<RegisterPNRepositoryImpl> dataSourceProvider) {
    this.apiCreator = apiCreator;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RegisterPNRepository get() {
    // The provider object is reused across calls; only the implementation is fetched anew.
    return providePushNotificationRepository(apiCreator, dataSourceProvider.get());
  }

  /**
   * The provider object's result passes through Preconditions.checkNotNullFromProvides and is returned as the interface type.
   */
  public static RegisterPNRepository providePushNotificationRepository(
      PushNotificationsRepositoryProvider instance, RegisterPNRepositoryImpl dataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRepository(dataSource));
  }
}
