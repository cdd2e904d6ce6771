/*
 * Supplies a LocalDataSource by passing a LocalDataSourceImpl to the toLocalDataSource method of
 * an AppUpdateLocalDataSourceMapper. The mapper is held directly and reused, while the
 * implementation is fetched from its Provider on every get(), through provideStoreClient() and the
 * static buildStoreClient. The static create builds the factory from the same two arguments.
 */
package net.brisator.toolidependency.core.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.store.provider.LocalDataSource;
import net.brisator.toolidependency.core.store.provider.LocalDataSourceImpl;

public final class StoreRepositoryProvider implements Factory<LocalDataSource> {
    private final AppUpdateLocalDataSourceMapper factory;
    private final Provider<LocalDataSourceImpl> storeProvider;

    @Override
    public LocalDataSource get() {
        return provideStoreClient();
    }

    public StoreRepositoryProvider(AppUpdateLocalDataSourceMapper factory,
            Provider<LocalDataSourceImpl> storeProvider) {
        this.factory = factory;
        this.storeProvider = storeProvider;
    }

    public LocalDataSource provideStoreClient() {
        return buildStoreClient(factory, storeProvider.get());
    }

    public static StoreRepositoryProvider create(AppUpdateLocalDataSourceMapper factory,
            Provider<LocalDataSourceImpl> storeProvider) {
        return new StoreRepositoryProvider(factory, storeProvider);
    }

    /**
     * A null result makes checkNotNullFromProvides throw a NullPointerException, so callers never
     * receive null from here.
     */
    public static LocalDataSource buildStoreClient(AppUpdateLocalDataSourceMapper factory,
            LocalDataSourceImpl store) {
        // The mapper's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(factory.toLocalDataSource(store));
    }
}
