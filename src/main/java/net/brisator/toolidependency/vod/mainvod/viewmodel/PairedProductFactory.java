/*
 * Creates a ContinueWatchViewModel from a VodPagedUseCase and an UnlockedVideoInteractor, each
 * taken from its own provider. provide queries the paged use case provider first and the
 * interactor provider second, then passes both to newInstance. get returns the same result as
 * Object for the Factory interface, and create is a static shortcut for the constructor.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor;
import net.brisator.toolidependency.vod.mainvod.factory.VodPagedUseCase;

public final class PairedProductFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<VodPagedUseCase> firstProvider;

    private final javax.inject.Provider<UnlockedVideoInteractor> secondProvider;

    public PairedProductFactory(javax.inject.Provider<VodPagedUseCase> firstProvider,
            javax.inject.Provider<UnlockedVideoInteractor> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ContinueWatchViewModel provide() {
        // Each call builds a new view model and asks both providers again.
        return newInstance(firstProvider.get(), secondProvider.get());
    }

    public static PairedProductFactory create(javax.inject.Provider<VodPagedUseCase> firstProvider,
            javax.inject.Provider<UnlockedVideoInteractor> secondProvider) {
        return new PairedProductFactory(firstProvider, secondProvider);
    }

    public static ContinueWatchViewModel newInstance(VodPagedUseCase mediaQueryUseCase,
            UnlockedVideoInteractor unlockedVideoInteractor) {
        return new ContinueWatchViewModel(mediaQueryUseCase, unlockedVideoInteractor);
    }
}
