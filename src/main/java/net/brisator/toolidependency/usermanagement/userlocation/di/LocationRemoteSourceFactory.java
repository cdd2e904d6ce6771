/*
 * Turns a GeoLocationApiService into a UserLocationRemoteDataSource via the UserLocationModule.
 * The constructor or create() stores the module and the service provider, and get() resolves the
 * service and passes it to provideLocationRemoteSource. The service type is what
 * GeoLocationApiServiceFactory yields, and the result is the remote-source input of
 * LocationDataRepositoryFactory, so this factory sits between those two.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.UserLocationRemoteDataSource;
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network.GeoLocationApiService;

/**
 * This class will provide the {@link UserLocationRemoteDataSource}
 */
public final class LocationRemoteSourceFactory implements Factory {
  private final UserLocationModule module;

  private final Provider<GeoLocationApiService> apiServiceProvider;

  public LocationRemoteSourceFactory(
      UserLocationModule module, Provider<GeoLocationApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserLocationRemoteDataSource get() {
    return provideLocationRemoteSource(module, apiServiceProvider.get());
  }

  public static LocationRemoteSourceFactory create(
      UserLocationModule module, Provider<GeoLocationApiService> apiServiceProvider) {
    return new LocationRemoteSourceFactory(module, apiServiceProvider);
  }

  /**
   * Usable without a factory instance. The remote source comes only from the module's
   * provideRemoteDataSource, passed through Preconditions.checkNotNullFromProvides.
   */
  public static UserLocationRemoteDataSource provideLocationRemoteSource(
      UserLocationModule instance, GeoLocationApiService service) {
    // A null from the module raises a NullPointerException here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(service));
  }
}
