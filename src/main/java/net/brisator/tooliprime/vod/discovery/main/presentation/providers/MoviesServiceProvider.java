package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService;

public final class MoviesServiceProvider implements dagger.internal.Factory {
    private final VodApiModule module;

    private final Provider<UserPreferences> signInProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MoviesServiceProvider(VodApiModule module, Provider<UserPreferences> signInProvider) {
        this.module = module;
        this.signInProvider = signInProvider;
    }

    /**
     * signInProvider is queried on every call rather than once at construction.
     */
    public MoviesAPIService provide() {
        return create(module, this.signInProvider.get());
    }

    public static MoviesServiceProvider create(VodApiModule module, Provider<UserPreferences> signInProvider) {
        return new MoviesServiceProvider(module, signInProvider);
    }

    /**
     * Takes resolved preferences and returns the service; the sibling create takes the Provider
     * and returns a factory instead.
     */
    public static MoviesAPIService create(VodApiModule module, UserPreferences signInProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMoviesService(signInProvider));
    }
}
