/*
 * Obtains a UserLocationRepository from the UserLocationModule, given a
 * UserLocationRepositoryImpl. The constructor or create() stores the module and a provider of the
 * impl, and get() resolves the impl and passes it to provideLocationRepository. The impl is the
 * type LocationDataRepositoryFactory produces, and the returned repository is what
 * LocationSourceFactory needs as input.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.userlocation.data.repository.UserLocationRepositoryImpl;
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository;

/**
 * This provides the {@link UserLocationRepository}. This is the repository which is responsible to
 * fetch the data. This repository has the remote data source and the local data source
 */
public final class LocationRepositoryFactory implements Factory {
  private final UserLocationModule module;

  /**
   * Holds a provider of UserLocationRepositoryImpl, which get() queries once per call.
   */
  private final Provider<UserLocationRepositoryImpl> localSourceProvider;

  public LocationRepositoryFactory(
      UserLocationModule module, Provider<UserLocationRepositoryImpl> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public UserLocationRepository get() {
    return provideLocationRepository(module, localSourceProvider.get());
  }

  public static LocationRepositoryFactory create(
      UserLocationModule module, Provider<UserLocationRepositoryImpl> localSourceProvider) {
    return new LocationRepositoryFactory(module, localSourceProvider);
  }

  public static UserLocationRepository provideLocationRepository(
      UserLocationModule instance, UserLocationRepositoryImpl repository) {
    // A null result from the module makes this throw a NullPointerException instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideUserLocationRepository(repository));
  }
}
