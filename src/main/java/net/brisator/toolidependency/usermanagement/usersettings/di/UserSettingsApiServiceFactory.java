package net.brisator.toolidependency.usermanagement.usersettings.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit.UserSettingsApiService;

/**
 * This class will provide the {@link UserSettingsApiService}
 */
public final class UserSettingsApiServiceFactory implements c_2 {
  private UserSettingsModule module;

  private a_2<UserPreferences> authRepositoryProvider;

  @Override
  public UserSettingsApiService get() {
    // The preferences provider runs on each get(), so the module builds the service from the
    // current preferences every time.
    return provideUserSettingsApiService(module, authRepositoryProvider.get());
  }

  /**
   * This is the same path get() takes, for callers that already hold the preferences. The result
   * passes through f_2.b.
   */
  public static UserSettingsApiService provideUserSettingsApiService(
      UserSettingsModule instance, UserPreferences userPreference) {
    return f_2.b(instance.provideUserSettingsApiService(userPreference));
  }
}
