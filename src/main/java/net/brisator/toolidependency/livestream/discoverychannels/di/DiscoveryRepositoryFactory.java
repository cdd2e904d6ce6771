/*
 * Yields the LiveTVChannelsDiscoveryViewModel that the module's provideViewModel builds from the
 * ChannelsDiscoveryUseCase resolved through channelsStoreProvider. provideDiscoveryRepository
 * returns that view model, and each get() produces whatever the module returns for the freshly
 * resolved use case.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.discoverychannels.domain.usecase.ChannelsDiscoveryUseCase;
import net.brisator.toolidependency.livestream.discoverychannels.viewmodel.LiveTVChannelsDiscoveryViewModel;

public final class DiscoveryRepositoryFactory implements Factory {
    private LiveTVChannelsDiscoveryModule module;
    private Provider<ChannelsDiscoveryUseCase> channelsStoreProvider;

    public DiscoveryRepositoryFactory(LiveTVChannelsDiscoveryModule module, Provider<ChannelsDiscoveryUseCase> channelsStoreProvider) {
        this.module = module;
        this.channelsStoreProvider = channelsStoreProvider;
    }

    @Override
    public Object get() {
        return provideDiscoveryRepository();
    }

    public LiveTVChannelsDiscoveryViewModel provideDiscoveryRepository() {
        // The use case is fetched on each call, so the view model always receives the provider's
        // current instance.
        return newDiscoveryRepository(module, channelsStoreProvider.get());
    }

    public static LiveTVChannelsDiscoveryViewModel newDiscoveryRepository(LiveTVChannelsDiscoveryModule module, ChannelsDiscoveryUseCase channelsStore) {
        // A null from the module throws here rather than being handed to the caller.
        return Preconditions.checkNotNullFromProvides(module.provideViewModel(channelsStore));
    }
}
