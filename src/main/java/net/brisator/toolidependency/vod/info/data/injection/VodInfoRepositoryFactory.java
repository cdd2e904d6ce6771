/*
 * Supplies VodInfoRepositoryImpl objects through Dagger's Factory interface. The constructor or
 * the static create stores a Provider of VodInfoAPIService, and each get() asks that Provider for
 * a service and passes it to newInstance, which calls the repository constructor.
 */
package net.brisator.toolidependency.vod.info.data.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.data.source.remote.network.VodInfoAPIService;

public final class VodInfoRepositoryFactory implements Factory<VodInfoRepositoryImpl> {
  private final Provider<VodInfoAPIService> serviceProvider;

  public VodInfoRepositoryFactory(Provider<VodInfoAPIService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VodInfoRepositoryImpl get() {
    // Each call builds a new repository. Whether the service is shared between repositories
    // depends on the Provider.
    return newInstance(serviceProvider.get());
  }

  public static VodInfoRepositoryFactory create(Provider<VodInfoAPIService> serviceProvider) {
    return new VodInfoRepositoryFactory(serviceProvider);
  }

  /**
   * Takes the service itself, despite the parameter name. Callers that already hold one can skip
   * the Provider.
   */
  public static VodInfoRepositoryImpl newInstance(VodInfoAPIService serviceProvider) {
    return new VodInfoRepositoryImpl(serviceProvider);
  }
}
