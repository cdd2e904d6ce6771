/*
 * Obtains a WatchListAPIService by delegating to WatchListModule.provideWatchListApi with a
 * UserPreferences taken from its provider. get runs through provideApiService to the static
 * overload, which null-checks the module's result before returning it. Each get calls the module
 * method again, so any reuse of one API service is up to the module.
 */
package net.brisator.toolidependency.vod.watchlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.watchlist.data.source.remote.network.WatchListAPIService;

public final class WatchListApiServiceFactory implements Factory<WatchListAPIService> {
    /**
     * Must be non-null: the static overload calls provideWatchListApi on it, so a null module
     * throws NullPointerException at the first get, not at creation.
     */
    private final WatchListModule module;
    private final Provider<UserPreferences> signinRepositoryProvider;
    @Override
    public WatchListAPIService get() {
        return provideApiService();
    }

    public WatchListApiServiceFactory(WatchListModule module, Provider<UserPreferences> signinRepositoryProvider) {
        this.module = module;
        this.signinRepositoryProvider = signinRepositoryProvider;
    }

    public WatchListAPIService provideApiService() {
        return provideApiService(module, signinRepositoryProvider.get());
    }

    public static WatchListApiServiceFactory create(WatchListModule module, Provider<UserPreferences> signinRepositoryProvider) {
        return new WatchListApiServiceFactory(module, signinRepositoryProvider);
    }

    public static WatchListAPIService provideApiService(WatchListModule instance, UserPreferences signinRepository) {
        // checkNotNull throws NullPointerException if the module returns null, so consumers never
        // receive a null API service from here.
        return Preconditions.checkNotNull(instance.provideWatchListApi(signinRepository));
    }
}
