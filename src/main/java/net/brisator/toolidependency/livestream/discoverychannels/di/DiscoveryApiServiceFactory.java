/*
 * Supplies the discovery API service by passing the current UserPreferences from its provider to
 * the module's provideApiService. The result goes through Preconditions.checkNotNullFromProvides,
 * so a null from the module throws here and never reaches the code that asked for the service.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.network.LiveTVChannelsDiscoveryApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class DiscoveryApiServiceFactory implements Factory {
    private LiveTVChannelsDiscoveryModule module;
    private Provider<UserPreferences> userSessionProvider;

    public DiscoveryApiServiceFactory(LiveTVChannelsDiscoveryModule module, Provider<UserPreferences> userSessionProvider) {
        this.module = module;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return provideDiscoveryApiService();
    }

    public LiveTVChannelsDiscoveryApiService provideDiscoveryApiService() {
        // The preferences are fetched again on every call, so each service is built from whatever
        // instance the provider yields at that moment.
        return newDiscoveryApiService(module, userSessionProvider.get());
    }

    public static LiveTVChannelsDiscoveryApiService newDiscoveryApiService(LiveTVChannelsDiscoveryModule module, UserPreferences userSession) {
        // The module does the construction. This method only forwards the argument and rejects a
        // null result.
        return Preconditions.checkNotNullFromProvides(module.provideApiService(userSession));
    }
}
