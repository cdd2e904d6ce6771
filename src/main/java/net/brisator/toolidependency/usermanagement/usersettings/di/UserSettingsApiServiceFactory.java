package net.brisator.toolidependency.usermanagement.usersettings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit.UserSettingsApiService;

/**
 * This class will provide the {@link UserSettingsApiService}
 */
public final class UserSettingsApiServiceFactory implements Factory {
  private UserSettingsModule module;

  private Provider<UserPreferences> authRepositoryProvider;

  @Override
  public UserSettingsApiService get() {
    // The preferences provider runs on each get(), so the module builds the service from the
    // current preferences every time.
    return provideUserSettingsApiService(module, authRepositoryProvider.get());
  }

  /**
   * This is the same path get() takes, for callers that already hold the preferences. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static UserSettingsApiService provideUserSettingsApiService(
      UserSettingsModule instance, UserPreferences userPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsApiService(userPreference));
  }
}
