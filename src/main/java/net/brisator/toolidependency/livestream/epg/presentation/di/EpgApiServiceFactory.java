/*
 * Provides EpgApiService by passing the UserPreferences from retrofitProvider to the module's
 * provideEpgApiService. A null result throws. createEpgApiService is a static way to build the
 * factory, and newEpgApiService is the provider-free step that the instance method also goes
 * through.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.data.source.remote.network.retrofit.EpgApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EpgApiServiceFactory implements Factory {
    private final EpgModule module;
    /**
     * Despite its name, this provider yields UserPreferences, and it is queried on each get().
     */
    private final Provider<UserPreferences> retrofitProvider;

    public EpgApiServiceFactory(EpgModule module, Provider<UserPreferences> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;

    }

    @Override
    public Object get() {
        return provideEpgApiService();
    }

    public EpgApiService provideEpgApiService() {
        // Each call resolves the preferences again before the module builds the service, so no
        // service is kept here.
        return newEpgApiService(module, retrofitProvider.get());
    }

    public static EpgApiServiceFactory createEpgApiService(EpgModule module, Provider<UserPreferences> retrofitProvider) {
        return new EpgApiServiceFactory(module, retrofitProvider);
    }

    public static EpgApiService newEpgApiService(EpgModule module, UserPreferences userPreferences) {
        return Preconditions.checkNotNullFromProvides(module.provideEpgApiService(userPreferences));
    }
}
