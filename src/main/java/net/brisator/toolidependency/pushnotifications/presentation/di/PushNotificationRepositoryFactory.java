package net.brisator.toolidependency.pushnotifications.presentation.di;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository;
import net.brisator.toolidependency.pushnotifications.data.repository.RegisterPNRepositoryImpl;

/**
 * Supplies the RegisterPNRepository interface built from a RegisterPNRepositoryImpl.
 */
public final class PushNotificationRepositoryFactory implements c_2 {
  private PushNotificationsRepositoryProvider apiCreator;

  private a_2<RegisterPNRepositoryImpl> dataSourceProvider;

  @Override
  public RegisterPNRepository get() {
    return providePushNotificationRepository(apiCreator, dataSourceProvider.get());
  }

  /**
   * The provider object's result passes through f_2.b and is returned as the interface type.
   */
  public static RegisterPNRepository providePushNotificationRepository(
      PushNotificationsRepositoryProvider instance, RegisterPNRepositoryImpl dataSource) {
    return f_2.b(
        instance.provideRepository(dataSource));
  }
}
