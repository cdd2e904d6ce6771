/*
 * Dagger factory that builds a MoviesAPIService through VodApiModule from the current
 * UserPreferences. get and provide go through the static create, which calls provideMoviesService
 * and refuses a null result; the instance keeps only the module and the preferences Provider.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService;

public final class MoviesServiceProvider implements dagger.internal.Factory {
    private final VodApiModule module;

    private final Provider<UserPreferences> userPreferencesProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MoviesServiceProvider(VodApiModule module, Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    /**
     * userPreferencesProvider is queried on every call rather than once at construction.
     */
    public MoviesAPIService provide() {
        return create(module, this.userPreferencesProvider.get());
    }

    /**
     * Factory-building overload: it keeps the Provider unresolved, unlike the two-argument
     * overload that needs a concrete UserPreferences.
     */
    public static MoviesServiceProvider create(VodApiModule module, Provider<UserPreferences> userPreferencesProvider) {
        return new MoviesServiceProvider(module, userPreferencesProvider);
    }

    public static MoviesAPIService create(VodApiModule module, UserPreferences userPreferences) {
        // checkNotNullFromProvides throws NullPointerException if provideMoviesService returns
        // null, so the service handed out is never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMoviesService(userPreferences));
    }
}
