/*
 * Supplies a UserSettingsRemoteDataSource built by the UserSettingsModule from a
 * UserSettingsApiService. get() resolves the service from apiServiceProvider and passes it with
 * the module to provideUserSettingsRemoteSource. Its input is the type
 * UserSettingsApiServiceFactory yields, and its output is the remote source that
 * UserSettingsRepositoryFactory consumes.
 */
package net.brisator.toolidependency.usermanagement.usersettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.UserSettingsRemoteDataSource;
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit.UserSettingsApiService;

/**
 * This class will provide {@link UserSettingsRemoteDataSource}
 */
public final class UserSettingsRemoteSourceFactory implements Factory {
  private UserSettingsModule module;

  private Provider<UserSettingsApiService> apiServiceProvider;

  @Override
  public UserSettingsRemoteDataSource get() {
    return provideUserSettingsRemoteSource(module, apiServiceProvider.get());
  }

  /**
   * Usable without a factory instance. The module's provideUserSettingsRemoteDataSource result is
   * passed through Preconditions.checkNotNullFromProvides.
   */
  public static UserSettingsRemoteDataSource provideUserSettingsRemoteSource(
      UserSettingsModule instance, UserSettingsApiService service) {
    // A null from the module makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsRemoteDataSource(service));
  }
}
