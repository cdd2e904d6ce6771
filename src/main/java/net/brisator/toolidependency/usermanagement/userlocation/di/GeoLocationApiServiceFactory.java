/*
 * Builds a GeoLocationApiService on demand by asking a UserLocationModule for it with the current
 * UserPreferences. The constructor or create() captures the module and a preferences provider.
 * Each get() then pulls preferences from that provider and hands both to the static
 * provideGeoLocationApiService, so the module is the only place the service is actually made.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network.GeoLocationApiService;

/**
 * This class provides the {@link GeoLocationApiService}
 */
public final class GeoLocationApiServiceFactory implements Factory {
  private final UserLocationModule module;

  private final Provider<UserPreferences> authRepositoryProvider;

  public GeoLocationApiServiceFactory(
      UserLocationModule module, Provider<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GeoLocationApiService get() {
    // The provider is read here on every call, not in the constructor, so preferences are resolved
    // at the moment the service is requested.
    return provideGeoLocationApiService(module, authRepositoryProvider.get());
  }

  public static GeoLocationApiServiceFactory create(
      UserLocationModule module, Provider<UserPreferences> authRepositoryProvider) {
    return new GeoLocationApiServiceFactory(module, authRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the preferences get the service without a factory instance.
   * The module's result goes through Preconditions.checkNotNullFromProvides.
   */
  public static GeoLocationApiService provideGeoLocationApiService(
      UserLocationModule instance, UserPreferences userPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(userPreference));
  }
}
