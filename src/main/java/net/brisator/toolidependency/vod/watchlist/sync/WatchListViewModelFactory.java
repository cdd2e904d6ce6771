/*
 * Builds a WatchListSyncManager from a WatchListUseCase and UserPreferences. get resolves both
 * providers and passes the results to the static provideViewModel, which calls the constructor. No
 * instance is kept, so each get yields a separate manager.
 */
package net.brisator.toolidependency.vod.watchlist.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.watchlist.factory.WatchListUseCase;

public final class WatchListViewModelFactory implements Factory<WatchListSyncManager> {
    private final Provider<WatchListUseCase> storeProvider;
    private final Provider<UserPreferences> signinRepositoryProvider;

    @Override
    public WatchListSyncManager get() {
        return provideViewModel();
    }

    public WatchListViewModelFactory(Provider<WatchListUseCase> storeProvider, Provider<UserPreferences> signinRepositoryProvider) {
        this.storeProvider = storeProvider;
        this.signinRepositoryProvider = signinRepositoryProvider;
    }

    public WatchListSyncManager provideViewModel() {
        // Arguments are evaluated left to right, so storeProvider is queried before
        // signinRepositoryProvider. If the first throws, the second is never called.
        return provideViewModel(storeProvider.get(), signinRepositoryProvider.get());
    }

    public static WatchListViewModelFactory create(Provider<WatchListUseCase> storeProvider, Provider<UserPreferences> signinRepositoryProvider) {
        return new WatchListViewModelFactory(storeProvider, signinRepositoryProvider);
    }

    public static WatchListSyncManager provideViewModel(WatchListUseCase store, UserPreferences signinRepository) {
        return new WatchListSyncManager(store, signinRepository);
    }
}
