/*
 * Creates a MyVodsViewModel typed on a Title subtype from two use cases, a VodRangeUseCase and a
 * VodCategoryUseCase, each drawn from its own provider. The constructor and create store the
 * providers, provide fetches one value from each and passes them to newInstance, and get returns
 * the result as Object for the Factory interface.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodCategoryUseCase;
import net.brisator.toolidependency.vod.mainvod.factory.VodRangeUseCase;
import net.brisator.toolidependency.vod.model.Title;

public final class GenericPairedProductFactory<T extends Title> implements dagger.internal.Factory {
    private final javax.inject.Provider<VodRangeUseCase> firstProvider;

    private final javax.inject.Provider<VodCategoryUseCase> secondProvider;

    public GenericPairedProductFactory(javax.inject.Provider<VodRangeUseCase> firstProvider,
            javax.inject.Provider<VodCategoryUseCase> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * The caller of create picks T, and nothing checks it at runtime; neither provider's type
     * depends on T.
     */
    public MyVodsViewModel<T> provide() {
        return newInstance(firstProvider.get(), secondProvider.get());
    }

    public static <T extends Title> GenericPairedProductFactory<T> create(
            javax.inject.Provider<VodRangeUseCase> firstProvider,
            javax.inject.Provider<VodCategoryUseCase> secondProvider) {
        return new GenericPairedProductFactory<T>(firstProvider, secondProvider);
    }

    public static <T extends Title> MyVodsViewModel<T> newInstance(
            VodRangeUseCase mediaAlphabeticalUseCase,
            VodCategoryUseCase bookmarkVodUseCase) {
        // The range use case fills the first constructor parameter and the category use case the
        // second, matching the order of the providers.
        return new MyVodsViewModel<T>(mediaAlphabeticalUseCase, bookmarkVodUseCase);
    }
}
