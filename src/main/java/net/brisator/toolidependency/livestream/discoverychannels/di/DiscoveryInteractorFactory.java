/*
 * Builds the discovery use case from a discovery repository and the user preferences, both
 * resolved from providers on each get(). The module's provideUseCase decides how they are
 * combined, and this class only gathers the inputs and applies the non-null check.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.discoverychannels.repository.LiveTVChannelsDiscoveryRepository;
import net.brisator.toolidependency.livestream.discoverychannels.domain.usecase.ChannelsDiscoveryUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class DiscoveryInteractorFactory implements Factory {
    private LiveTVChannelsDiscoveryModule module;
    private Provider<LiveTVChannelsDiscoveryRepository> discoveryChannelsProvider;
    private Provider<UserPreferences> userSessionProvider;

    /**
     * The constructor stores the references without checking them. A null module or provider only
     * fails once get() runs.
     */
    public DiscoveryInteractorFactory(LiveTVChannelsDiscoveryModule module, Provider<LiveTVChannelsDiscoveryRepository> discoveryChannelsProvider, Provider<UserPreferences> userSessionProvider) {
        this.module = module;
        this.discoveryChannelsProvider = discoveryChannelsProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return provideDiscoveryInteractor();
    }

    public ChannelsDiscoveryUseCase provideDiscoveryInteractor() {
        // module and both providers are set by the constructor.
        return newDiscoveryInteractor(module, discoveryChannelsProvider.get(), userSessionProvider.get());
    }

    /**
     * Static path for callers that already hold both inputs. The repository comes before the
     * preferences, matching the order passed to module.provideUseCase.
     */
    public static ChannelsDiscoveryUseCase newDiscoveryInteractor(LiveTVChannelsDiscoveryModule module, LiveTVChannelsDiscoveryRepository discoveryChannelsRepository, UserPreferences userPreferences) {
        // The module decides which instance is used, and its result passes through Preconditions.checkNotNullFromProvides
        // before being returned.
        return Preconditions.checkNotNullFromProvides(module.provideUseCase(discoveryChannelsRepository, userPreferences));
    }
}
