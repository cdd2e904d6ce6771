/*
 * Supplies the WatchListRepository type by passing a WatchListRepositoryImpl through
 * WatchListModule.provideWatchListRepository. Each get asks repositoryProvider for an impl and
 * forwards it with the module to the static provideUseCase. The value handed back to consumers is
 * typed WatchListRepository.
 */
package net.brisator.toolidependency.vod.watchlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.watchlist.data.repository.WatchListRepositoryImpl;
import net.brisator.toolidependency.vod.watchlist.repository.WatchListRepository;

public final class WatchListUseCaseFactory implements Factory<WatchListRepository> {
    private final WatchListModule module;
    /**
     * Queried once per get and not stored, so whether one repository is shared across calls
     * depends on this provider.
     */
    private final Provider<WatchListRepositoryImpl> repositoryProvider;
    @Override
    public WatchListRepository get() {
        return provideUseCase();
    }

    public WatchListUseCaseFactory(WatchListModule module, Provider<WatchListRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public WatchListRepository provideUseCase() {
        return provideUseCase(module, repositoryProvider.get());
    }

    public static WatchListUseCaseFactory create(WatchListModule module, Provider<WatchListRepositoryImpl> repositoryProvider) {
        return new WatchListUseCaseFactory(module, repositoryProvider);
    }

    /**
     * Static form for callers that already hold the module and an impl. The module decides whether
     * the impl is returned as is or wrapped.
     */
    public static WatchListRepository provideUseCase(WatchListModule instance, WatchListRepositoryImpl repository) {
        // A null from provideWatchListRepository throws NullPointerException here, at injection,
        // instead of failing later in the caller.
        return Preconditions.checkNotNull(instance.provideWatchListRepository(repository));
    }
}
