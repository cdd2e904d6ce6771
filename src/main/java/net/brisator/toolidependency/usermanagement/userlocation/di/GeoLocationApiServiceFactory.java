package net.brisator.toolidependency.usermanagement.userlocation.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network.GeoLocationApiService;

/**
 * This class provides the {@link GeoLocationApiService}
 */
public final class GeoLocationApiServiceFactory implements c_2 {
  private final UserLocationModule module;

  private final a_2<UserPreferences> authRepositoryProvider;

  public GeoLocationApiServiceFactory(
      UserLocationModule module, a_2<UserPreferences> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GeoLocationApiService get() {
    // The preferences provider and the module method both run again on each get(). Each service is
    // built from whatever preferences the provider returns at that moment.
    return provideGeoLocationApiService(module, authRepositoryProvider.get());
  }

  public static GeoLocationApiServiceFactory create(
      UserLocationModule module, a_2<UserPreferences> authRepositoryProvider) {
    return new GeoLocationApiServiceFactory(module, authRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the preferences get the service without a factory instance.
   * The module's result goes through f_2.b.
   */
  public static GeoLocationApiService provideGeoLocationApiService(
      UserLocationModule instance, UserPreferences userPreference) {
    return f_2.b(instance.provideApiService(userPreference));
  }
}
