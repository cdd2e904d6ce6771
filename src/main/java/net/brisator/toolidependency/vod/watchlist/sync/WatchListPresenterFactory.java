/*
 * Builds a WatchlistViewModel for a caller-chosen Title subtype from a WatchListUseCase. get
 * fetches the use case from storeProvider and passes it to the static providePresenter, which
 * constructs a new view model on each call.
 */
package net.brisator.toolidependency.vod.watchlist.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.model.Title;
import net.brisator.toolidependency.vod.watchlist.factory.WatchListUseCase;

public final class WatchListPresenterFactory<T extends Title> implements Factory<WatchlistViewModel<T>> {
    private final Provider<WatchListUseCase> storeProvider;
    @Override
    public WatchlistViewModel<T> get() {
        return providePresenter();
    }

    public WatchListPresenterFactory(Provider<WatchListUseCase> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public WatchlistViewModel<T> providePresenter() {
        return providePresenter(storeProvider.get());
    }

    /**
     * T is fixed at create time and erased at runtime. The constructor receives only the use case,
     * so the same code serves any Title subtype.
     */
    public static <T extends Title> WatchListPresenterFactory<T> create(Provider<WatchListUseCase> storeProvider) {
        return new WatchListPresenterFactory<>(storeProvider);
    }

    public static <T extends Title> WatchlistViewModel<T> providePresenter(WatchListUseCase store) {
        return new WatchlistViewModel<T>(store);
    }
}
