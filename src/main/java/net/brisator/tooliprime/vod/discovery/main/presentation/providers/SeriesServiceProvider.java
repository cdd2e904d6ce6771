package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService;

public final class SeriesServiceProvider implements dagger.internal.Factory {
    private final VodApiModule module;

    private final Provider<UserPreferences> signInProvider;

    @Override
    public Object get() {
        return provide();
    }

    public SeriesServiceProvider(VodApiModule module, Provider<UserPreferences> signInProvider) {
        this.module = module;
        this.signInProvider = signInProvider;
    }

    /**
     * Each call fetches UserPreferences afresh and builds a new SeriesAPIService through the
     * module.
     */
    public SeriesAPIService provide() {
        return create(module, this.signInProvider.get());
    }

    public static SeriesServiceProvider create(VodApiModule module, Provider<UserPreferences> signInProvider) {
        return new SeriesServiceProvider(module, signInProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before return. A null
     * second argument is ambiguous with the Provider overload.
     */
    public static SeriesAPIService create(VodApiModule module, UserPreferences signInProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSeriesService(signInProvider));
    }
}
