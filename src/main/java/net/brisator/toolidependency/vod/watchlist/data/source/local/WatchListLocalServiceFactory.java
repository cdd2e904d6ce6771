/*
 * Builds a WatchListLocalDataSourceImpl from UserPreferences. get asks the stored provider for a
 * UserPreferences on each call and hands it to the static provideLocalService, which calls the
 * constructor, so no data source is cached here.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class WatchListLocalServiceFactory implements Factory<WatchListLocalDataSourceImpl> {
    /**
     * Queried once per get; whether the same preferences object comes back each time depends on
     * this provider, not on this class.
     */
    private final Provider<UserPreferences> signinRepositoryProvider;

    @Override
    public WatchListLocalDataSourceImpl get() {
        return provideLocalService();
    }

    public WatchListLocalServiceFactory(Provider<UserPreferences> signinRepositoryProvider) {
        this.signinRepositoryProvider = signinRepositoryProvider;
    }

    public WatchListLocalDataSourceImpl provideLocalService() {
        return provideLocalService(signinRepositoryProvider.get());
    }

    public static WatchListLocalServiceFactory create(Provider<UserPreferences> signinRepositoryProvider) {
        return new WatchListLocalServiceFactory(signinRepositoryProvider);
    }

    public static WatchListLocalDataSourceImpl provideLocalService(UserPreferences signinRepository) {
        return new WatchListLocalDataSourceImpl(signinRepository);
    }
}
