/*
 * Dagger factory that builds a SeriesAPIService through VodApiModule from the current
 * UserPreferences. provide resolves preferences from the Provider and forwards to the static
 * create; construction itself happens in the module's provideSeriesService.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService;

public final class SeriesServiceProvider implements dagger.internal.Factory {
    private final VodApiModule module;

    /**
     * Held as a Provider rather than a value so that preferences are resolved at provide time, not
     * when the factory is built.
     */
    private final Provider<UserPreferences> userPreferencesProvider;

    @Override
    public Object get() {
        return provide();
    }

    public SeriesServiceProvider(VodApiModule module, Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    public SeriesAPIService provide() {
        // Each call asks the Provider again and asks the module again, so repeated calls can
        // return distinct service objects.
        return create(module, this.userPreferencesProvider.get());
    }

    /**
     * Returns a factory, not a service; the Provider passed in is stored as is and not called
     * here.
     */
    public static SeriesServiceProvider create(VodApiModule module, Provider<UserPreferences> userPreferencesProvider) {
        return new SeriesServiceProvider(module, userPreferencesProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before return. A null
     * second argument is ambiguous with the Provider overload.
     */
    public static SeriesAPIService create(VodApiModule module, UserPreferences userPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSeriesService(userPreferences));
    }
}
