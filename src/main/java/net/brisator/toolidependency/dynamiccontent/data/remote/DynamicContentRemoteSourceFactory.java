package net.brisator.toolidependency.dynamiccontent.data.remote;

import c.b.c_2;

import net.brisator.toolidependency.dynamiccontent.data.source.remote.network.DynamicContentAPIService;

/**
 * Produces DynamicContentRepository from the API service. Despite the name, it builds a
 * repository, not a separate source object.
 */
public final class DynamicContentRemoteSourceFactory implements c_2<DynamicContentRepository> {
  private final javax.a.a_2<DynamicContentAPIService> serviceProvider;

  public DynamicContentRemoteSourceFactory(
      javax.a.a_2<DynamicContentAPIService> serviceProvider
  ) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DynamicContentRepository get() {
    // A new repository is made per call; any sharing depends only on the service provider passed
    // in.
    return createSource(serviceProvider.get());
  }

  public static DynamicContentRemoteSourceFactory create(
      javax.a.a_2<DynamicContentAPIService> serviceProvider
  ) {
    return new DynamicContentRemoteSourceFactory(serviceProvider);
  }

  public static DynamicContentRepository createSource(
      DynamicContentAPIService network) {
    return new DynamicContentRepository(network);
  }
}
