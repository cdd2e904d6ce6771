/*
 * Builds a DynamicContentRepository from a DynamicContentAPIService for Dagger. The service is
 * taken from its provider on each get() call, and each call returns a new repository, the type
 * that DynamicContentRepositoryFactory then combines with UserPreferences.
 */
package net.brisator.toolidependency.dynamiccontent.data.remote;

import dagger.internal.Factory;

import net.brisator.toolidependency.dynamiccontent.data.source.remote.network.DynamicContentAPIService;

public final class DynamicContentRemoteSourceFactory implements Factory<DynamicContentRepository> {
  private final javax.inject.Provider<DynamicContentAPIService> serviceProvider;

  public DynamicContentRemoteSourceFactory(
      javax.inject.Provider<DynamicContentAPIService> serviceProvider
  ) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DynamicContentRepository get() {
    return createSource(serviceProvider.get());
  }

  public static DynamicContentRemoteSourceFactory create(
      javax.inject.Provider<DynamicContentAPIService> serviceProvider
  ) {
    return new DynamicContentRemoteSourceFactory(serviceProvider);
  }

  /**
   * get() delegates to this static build path, which can also be used when a service is already in
   * hand.
   */
  public static DynamicContentRepository createSource(
      DynamicContentAPIService network) {
    return new DynamicContentRepository(network);
  }
}
