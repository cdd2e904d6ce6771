package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource;

/**
 * This class will provide the {@link UserLocationLocalDataSource}
 */
public final class LocationDataSourceFactory implements c_2 {
  private final UserLocationModule module;

  private final a_2<UserPreferences> authRepositoryProvider;

  public LocationDataSourceFactory(
      UserLocationModule module, a_2<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationLocalDataSource get() {
    // Nothing is cached here. Every get() fetches the preferences again and calls the module's
    // provideLocalDataSource once more.
    return provideLocationDataSource(module, authRepositoryProvider.get());
  }

  public static LocationDataSourceFactory create(
      UserLocationModule module, a_2<UserPreferences> authRepositoryProvider) {
    return new LocationDataSourceFactory(module, authRepositoryProvider);
  }

  /**
   * This is the same path get() takes, for callers that already hold the preferences. The module's
   * return value passes through f_2.b.
   */
  public static UserLocationLocalDataSource provideLocationDataSource(
      UserLocationModule instance, UserPreferences userPreference) {
    return f_2.b(instance.provideLocalDataSource(userPreference));
  }
}
