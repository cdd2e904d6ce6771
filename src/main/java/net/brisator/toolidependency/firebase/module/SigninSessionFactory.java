/*
 * Produces a DeviceSetup through FirebaseModule.createOptionsProvider, which is given
 * UserPreferences and the Application. The module is held directly, while the preferences and
 * application are read from their providers on every get() call. Because the result comes from a
 * module method, it is null-checked before being returned.
 */
package net.brisator.toolidependency.firebase.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.device.setup.DeviceSetup;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class SigninSessionFactory implements Factory<DeviceSetup> {
  /**
   * This module instance does the actual construction through createOptionsProvider, and it is
   * used as is rather than through a provider.
   */
  private final FirebaseModule sessionFactory;

  private final javax.inject.Provider<UserPreferences> signinRepositoryProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  public SigninSessionFactory(
      FirebaseModule sessionFactory, javax.inject.Provider<UserPreferences> signinRepositoryProvider,
      javax.inject.Provider<Application> applicationProvider
  ) {
    this.sessionFactory = sessionFactory;
    this.signinRepositoryProvider = signinRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceSetup get() {
    return createDeviceSetup(
        sessionFactory, signinRepositoryProvider.get(), applicationProvider.get());
  }

  public static SigninSessionFactory create(FirebaseModule sessionFactory,
      javax.inject.Provider<UserPreferences> signinRepositoryProvider,
      javax.inject.Provider<Application> applicationProvider
  ) {
    return new SigninSessionFactory(sessionFactory, signinRepositoryProvider, applicationProvider);
  }

  public static DeviceSetup createDeviceSetup(
      FirebaseModule instance, UserPreferences signinRepository,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null DeviceSetup never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.createOptionsProvider(signinRepository, application));
  }
}
