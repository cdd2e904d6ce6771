/*
 * Supplies EpgSupportedChannelsRepository by passing an EpgSupportedChannelsApiService to
 * EpgModule.provideEpgSupportedChannelsRepo. The service provider is read only when get runs, so
 * constructing this factory does no work and builds no service.
 */
package net.brisator.tooliprime.livestream.epg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.network.EpgSupportedChannelsApiService;
import net.brisator.toolidependency.livestream.epgsupportedchannels.repository.EpgSupportedChannelsRepository;

public final class EpgRepositoryFactory implements Factory<EpgSupportedChannelsRepository> {
  private final EpgModule module;

  private final Provider<EpgSupportedChannelsApiService> serviceProvider;

  public EpgRepositoryFactory(EpgModule module,
      Provider<EpgSupportedChannelsApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EpgSupportedChannelsRepository get() {
    return provideRepository(module, serviceProvider.get());
  }

  public static EpgRepositoryFactory create(EpgModule module,
      Provider<EpgSupportedChannelsApiService> serviceProvider) {
    return new EpgRepositoryFactory(module, serviceProvider);
  }

  /**
   * The module is passed explicitly so a component can call this without a factory object. A null
   * repository triggers a NullPointerException from checkNotNull.
   */
  public static EpgSupportedChannelsRepository provideRepository(EpgModule instance,
      EpgSupportedChannelsApiService service) {
    return Preconditions.checkNotNull(instance.provideEpgSupportedChannelsRepo(service));
  }
}
