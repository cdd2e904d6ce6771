/*
 * Supplies a UserLocationLocalDataSource built by the UserLocationModule from UserPreferences. The
 * constructor or create() stores the module and a UserPreferences provider. Every get() fetches
 * preferences from that provider and forwards them with the module to provideLocationDataSource,
 * which delegates to the module's provideLocalDataSource. Its output is the local-source input
 * expected by LocationDataRepositoryFactory.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource;

/**
 * This class will provide the {@link UserLocationLocalDataSource}
 */
public final class LocationDataSourceFactory implements Factory {
  private final UserLocationModule module;

  private final Provider<UserPreferences> authRepositoryProvider;

  public LocationDataSourceFactory(
      UserLocationModule module, Provider<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserLocationLocalDataSource get() {
    // The preferences are fetched at call time, so a provider failure surfaces here rather than at
    // construction.
    return provideLocationDataSource(module, authRepositoryProvider.get());
  }

  public static LocationDataSourceFactory create(
      UserLocationModule module, Provider<UserPreferences> authRepositoryProvider) {
    return new LocationDataSourceFactory(module, authRepositoryProvider);
  }

  /**
   * This is the same path get() takes, for callers that already hold the preferences. The module's
   * return value passes through Preconditions.checkNotNullFromProvides.
   */
  public static UserLocationLocalDataSource provideLocationDataSource(
      UserLocationModule instance, UserPreferences userPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(userPreference));
  }
}
